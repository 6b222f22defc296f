/*
 * Lists one customer's receipts, keeps a balance in the footer, and writes the same receipts to a
 * PDF statement. onCreate takes the customer from the intent extras. Only when extras exist does
 * initialRecyclerView observe the ViewModel's list for that customer id. Each delivery replaces
 * mCatchRecepits, recomputes the footer and refills the adapter. The PDF path reads mCatchRecepits
 * and customer, so a report made before the first delivery holds only the header and totals rows.
 * applyEdit, the adapter listener callback, stores the chosen receipt in catchRecepit and shows a
 * snackbar whose edit and delete buttons act on that stored receipt.
 */
package com.alsavio.mynafaqats.allactivity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.alsavio.mynafaqats.R;
import com.alsavio.mynafaqats.adapter.CatchRecepitAdapter;
import com.alsavio.mynafaqats.config.config;
import com.alsavio.mynafaqats.dialog.AddCatchRecipitDialog;
import com.alsavio.mynafaqats.model.CatchRecepit;
import com.alsavio.mynafaqats.model.Customer;
import com.alsavio.mynafaqats.search.SearchCatchRecipitActivity;
import com.alsavio.mynafaqats.viewmodel.CatchrecepitViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for its own header views and as the adapter's listener, so row
 * events arrive through applyEdit.
 */
public class AllCatchRecepitActivity extends AppCompatActivity implements View.OnClickListener, CatchRecepitAdapter.CatchRecepitAdapterListener {
    LinearLayout dropdown_menu;
    LinearLayout pdf_menu;

    TextView tab_name;

    LinearLayout save_menu;
    LinearLayout search_menu;

    CoordinatorLayout cus_det;

    ImageButton back_tabIcon;
    LinearLayout edit_cus_interface3;
    RecyclerView recyclerview_data;
    /**
     * Starts empty and is replaced by each observer delivery. The PDF loop iterates whatever list
     * it holds at that moment.
     */
    List<CatchRecepit> mCatchRecepits;
    Bundle bundle;
    CatchrecepitViewModel catchrecepitViewModel;
    Customer customer;
    CatchRecepitAdapter catchRecepitAdapter;
    /**
     * Starts as an empty CatchRecepit and is overwritten by applyEdit. The snackbar's edit and
     * delete actions both use this field, not a row position.
     */
    CatchRecepit catchRecepit;

    TextView footer_sum;
    TextView emptyResults;
    ProgressDialog progressDialog;
    /**
     * Set by createFile at the start of each report, and used both for writing and for displaying
     * the file.
     */
    File filePath;
    /**
     * One cell field is reassigned for every row of the report; each addCell call takes whatever
     * cell it holds at that point.
     */
    private PdfPCell cell;
    /**
     * Background for the five column-heading cells of the report table.
     */
    BaseColor headColor=WebColors.getRGBColor("#DEDEDE");
    BaseColor tableHeadColor=WebColors.getRGBColor("#F5ABAB");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_catch_recepit);
        cus_det = findViewById(R.id.cus_det);
        edit_cus_interface3=findViewById(R.id.edit_cus_interface3);
        edit_cus_interface3.setOnClickListener(this);
        emptyResults=findViewById(R.id.emptyResults);
        footer_sum=findViewById(R.id.footer_sum);
        dropdown_menu=findViewById(R.id.dropdown_menu);
        save_menu=findViewById(R.id.save_menu);
        pdf_menu=findViewById(R.id.pdf_menu);
        search_menu=findViewById(R.id.search_menu);
        back_tabIcon=findViewById(R.id.back_tabIcon);
        tab_name=findViewById(R.id.tab_name);
        // In this screen the dropdown and save menus are hidden, while the back icon and search
        // are shown.
        dropdown_menu.setVisibility(View.GONE);
        save_menu.setVisibility(View.GONE);
        back_tabIcon.setVisibility(View.VISIBLE);
        search_menu.setVisibility(View.VISIBLE);

        // These three, together with edit_cus_interface3 above, all go to onClick, which tells
        // them apart by view id.
        pdf_menu.setOnClickListener(this);
        search_menu.setOnClickListener(this);
        back_tabIcon.setOnClickListener(this);

        mCatchRecepits = new ArrayList<>();


        // Scoped to this activity, so the ViewModel outlives configuration changes of the screen.
        catchrecepitViewModel = ViewModelProviders.of(this).get(CatchrecepitViewModel.class);
        catchRecepit= new CatchRecepit();
        bundle = getIntent().getExtras();
        customer = new Customer();
        // Without extras, customer stays a fresh Customer, the list is never observed, and the
        // footer and list keep their layout defaults.
        if (bundle != null) {
            customer = (Customer) bundle.get("customer");
            tab_name.setText(customer.getName());
            initialRecyclerView();
        }
        // Runs on every onCreate, whether or not a customer was passed.
        checkPermision();

    }
    /**
     * Asks for storage read and write permission when the screen opens. Nothing here waits on or
     * checks the answer before a report is written; after an earlier refusal the request goes on.
     */
    private void checkPermision() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {}
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }


    /**
     * The observer is bound to this activity's lifecycle, so it stops delivering when the activity
     * is destroyed.
     */
    private void initialRecyclerView() {
        recyclerview_data = findViewById(R.id.recyclerview_data);
        recyclerview_data.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        catchRecepitAdapter=new CatchRecepitAdapter(this,this);     recyclerview_data.setAdapter(catchRecepitAdapter);
        catchrecepitViewModel.getStrorsList(customer.getId()).observe(this, new Observer<List<CatchRecepit>>() {
            @Override
            public void onChanged(List<CatchRecepit> catchRecepitList) {
                // The PDF report reads this field, so it holds the latest list the observer
                // delivered, an empty one too.
                mCatchRecepits=catchRecepitList;
                accountAllWatering(catchRecepitList);
                // On an empty list the adapter is not refilled; the list is hidden and the empty
                // message is shown instead.
                if (catchRecepitList.isEmpty()){
                    recyclerview_data.setVisibility(View.GONE);
                    emptyResults.setText("لا يوجد سندات قبض... اضغط (+) للإضافة");
                }
                else {
                    recyclerview_data.setVisibility(View.VISIBLE);
                    catchRecepitAdapter.setAddressList(catchRecepitList,AllCatchRecepitActivity.this,AllCatchRecepitActivity.this);
                }
            }
        });
    }

    /**
     * Adds getTotal of the receipts where isFor_him is true into one sum and of the others into a
     * second sum. The sign of the difference then picks the footer label. Example: for_him
     * receipts of 500 and 200 and another of 300 give 700 - 300 = 400, so the first label with
     * 400. A difference of 0 falls to the second label. The footer sums getTotal, while the report
     * sums getPrice.
     */
    private void accountAllWatering(List<CatchRecepit> catchRecepitList) {
        int  cash_total = 0 ;
        int  watering_total = 0 ;
        for (int i=0;i<catchRecepitList.size();i++){

            if (catchRecepitList.get(i).isFor_him()){
                cash_total+=catchRecepitList.get(i).getTotal();
            }
            else {
                watering_total+=catchRecepitList.get(i).getTotal();

            }
        }
        int diff = cash_total - watering_total;
        if (diff>0) {
            footer_sum.setText("له:- " + Math.abs(cash_total - watering_total) + " ريال ");
        } else {
            footer_sum.setText("علية:- " + Math.abs(cash_total - watering_total) + " ريال ");

        }    }
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.edit_cus_interface3:
                // Flag 0 opens the dialog for a new receipt of this customer.
                showAddCatchDialog(0);
                break;

            case R.id.pdf_menu:
                creatCashPdfReportFile();
                break;
            case R.id.search_menu:
                startActivity(new Intent(this, SearchCatchRecipitActivity.class));
                break;
            case R.id.back_tabIcon:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Builds the whole report on the calling thread behind a non-cancelable spinner. The success
     * path and both catch paths dismiss it. A RuntimeException inside the inner try passes through
     * its finally to the outer catch.
     */
    private void creatCashPdfReportFile() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("جاري توليد تقرير " );
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Must run before the FileOutputStream below, which writes to the filePath this call sets.
        createFile();
        Document document = new Document();

        try {
            // The fonts are loaded by asset path with IDENTITY_H encoding and embedding turned on,
            // so the Arabic text is drawn from these font files inside the PDF.
            BaseFont blackFont = BaseFont.createFont("assets/cairo_black.ttf", BaseFont.IDENTITY_H, true);
            BaseFont normalFont = BaseFont.createFont("assets/cairo_regular.ttf", BaseFont.IDENTITY_H, true);
            BaseFont boldFont = BaseFont.createFont("assets/cairo_bold.ttf", BaseFont.IDENTITY_H, true);
            BaseFont semiFont = BaseFont.createFont("assets/cairo_semibold.ttf", BaseFont.IDENTITY_H, true);
            Font bigCatHuge = new Font(blackFont, 16);
            Font bigCat= new Font(normalFont, 16);
            Font bigCatBold= new Font(boldFont, 16);
            Font bigCatSemiBold= new Font(semiFont, 16);


            SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
            // FileOutputStream truncates an existing file, so a second report for the same
            // customer replaces the first.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filePath));
            // The table below also sets its own run direction, which is what lays out its cells
            // right to left.
            writer.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            document.open();
            document.setPageSize(PageSize.A4);
            document.addCreationDate();
            try {
                PdfPTable table; //declare table to put order/report issued values
                // Five columns with relative widths 30:30:30:60:50 out of 200. The table spans 80%
                // of the usable page width, and with right-to-left direction the first column is
                // the rightmost.
                table = new PdfPTable(5);
                table.setWidths(new float[]{30,30, 30, 60,50});
                table.setWidthPercentage(80);
                table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                // The first row is a single cell spanning all five columns, holding the customer's
                // name, address and phone.
                cell = new PdfPCell();
                cell.setPadding(10);
                cell.setColspan(5);
                cell.addElement(new Paragraph(new Phrase(customer.getName(), bigCatBold)));
                cell.addElement(new Paragraph(new Phrase("العنوان:- "+customer.getAddress(), bigCatBold)));
                cell.addElement(new Paragraph(new Phrase("رقم التلفون:- "+customer.getPhone(), bigCatBold)));
                table.addCell(cell);
                cell=new PdfPCell(new Phrase("كشف حساب "+customer.getName(),bigCatSemiBold));
                cell.setColspan(5);
                cell.setPadding(10);
                table.addCell(cell);
                // Headings in column order: date, details, the two amount columns, then the
                // balance.
                cell=new PdfPCell(new Phrase(new Phrase("التاريخ ",bigCatSemiBold)));
                cell.setPadding(10);
                cell.setBackgroundColor(headColor);
                table.addCell(cell);
                cell=new PdfPCell(new Phrase(new Phrase("التفاصيل",bigCat)));
                cell.setPadding(10);
                cell.setBackgroundColor(headColor);
                table.addCell(cell);
                cell=new PdfPCell(new Phrase("علية ",bigCatSemiBold));
                cell.setPadding(10);
                cell.setBackgroundColor(headColor);
                table.addCell(cell);
                cell=new PdfPCell(new Phrase("له",bigCat));
                cell.setPadding(10);
                cell.setBackgroundColor(headColor);
                table.addCell(cell);
                cell=new PdfPCell(new Phrase("الرصيد",bigCatSemiBold));
                cell.setPadding(10);
                cell.setBackgroundColor(headColor);
                table.addCell(cell);
                // getHimTotal carries the balance row by row. forHimTotal and otherTotal feed the
                // totals rows after the loop.
                int i, forHimTotal=0,otherTotal=0,getHimTotal=0;
                for (i = 0; i < mCatchRecepits.size(); i++) {
                    CatchRecepit catchRecepit=mCatchRecepits.get(i);
                    cell=new PdfPCell(new Phrase(formatter.format(catchRecepit.getUpdate_at()), bigCat));
                    cell.setPadding(10);
                    table.addCell(cell);
                    cell=new PdfPCell(new Phrase(catchRecepit.getName(), bigCat));
                    cell.setPadding(10);
                    table.addCell(cell);
                    // A for_him receipt puts its price in the fourth column and leaves the third
                    // blank; any other receipt does the reverse. Example: A for_him 100, then B
                    // other 40, gives balances 100 and 60 and totals of 40 and 100.
                    if (catchRecepit.isFor_him()) {
                        cell = new PdfPCell(new Phrase("", bigCat));
                        cell.setPadding(10);
                        table.addCell(cell);
                        cell = new PdfPCell(new Phrase(catchRecepit.getPrice()+"", bigCat));
                        cell.setPadding(10);
                        table.addCell(cell);
                        forHimTotal += catchRecepit.getPrice();
                    }
                    else{
                        cell = new PdfPCell(new Phrase(catchRecepit.getPrice()+"", bigCat));
                        cell.setPadding(10);
                        table.addCell(cell);
                        cell = new PdfPCell(new Phrase("", bigCat));
                        cell.setPadding(10);
                        table.addCell(cell);
                        otherTotal+=catchRecepit.getPrice();
                    }
                    // running balance after this receipt
                    getHimTotal=forHimTotal-otherTotal;
                    cell = new PdfPCell(new Phrase(getHimTotal+"", bigCat));
                    cell.setPadding(10);
                    table.addCell(cell);
                }
                // The totals row must add up to five columns: a label spanning 2, then otherTotal,
                // forHimTotal and a blank cell.
                cell=new PdfPCell(new Phrase("اجمالي العمليات: ",bigCatHuge));
                cell.setPadding(10);
                cell.setColspan(2);
                table.addCell(cell);
                cell=new PdfPCell(new Phrase(otherTotal+"",bigCatHuge));
                cell.setPadding(10);
                table.addCell(cell);
                cell=new PdfPCell(new Phrase(forHimTotal+"",bigCatHuge));
                cell.setPadding(10);
                table.addCell(cell);
                cell=new PdfPCell(new Phrase(" ",bigCatHuge));
                cell.setPadding(10);
                table.addCell(cell);
                // Equal totals take the second label, as a zero difference does in the footer.
                if (forHimTotal>otherTotal){
                    cell=new PdfPCell(new Phrase("الرصيد الاجمالي - له",bigCatHuge));
                }
                else {
                    cell = new PdfPCell(new Phrase("الرصيد الاجمالي - علية", bigCatHuge));
                }
                cell.setPadding(10);
                cell.setColspan(2);
                table.addCell(cell);
                // Spans 3 so that, with the label's span of 2, the row fills all five columns.
                // Only the magnitude is shown; the label carries the side.
                cell=new PdfPCell(new Phrase(Math.abs(forHimTotal-otherTotal)+"",bigCatHuge));
                cell.setPadding(10);
                cell.setColspan(3);
                table.addCell(cell);
                document.add(table);
                progressDialog.dismiss();
                // Open the generated pdf file
                config.dispayPdf(filePath,this);


            } catch (DocumentException de) {
                Toast.makeText(getApplicationContext(), "de " + de.getMessage(), Toast.LENGTH_LONG).show();
                Log.e("PDFCreator", "DocumentException:" + de);
                progressDialog.dismiss();

            } finally {
                // Runs in finally, so on success the document is closed after config.dispayPdf has
                // been called, and on a DocumentException after the toast.
                document.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "e " + e.getMessage(), Toast.LENGTH_LONG).show();

        }
    }
    /**
     * Puts the report in a folder at the root of external storage. mkdir creates only that last
     * level. The file is named after the customer, so each customer maps to one file. If
     * createNewFile fails, only the stack trace is printed; the later FileOutputStream either
     * creates the file or throws into the report's outer catch.
     */
    private void createFile() {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root +"/Nafqaty");
        if (!myDir.exists()) {
            myDir.mkdir();
        }
        String fname = "حساب " +customer.getName() + ".pdf";
        filePath = new File(myDir + "/" +fname);
        //create file if not exist
        if (!filePath.exists()) {
            try {
                filePath.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * A flag of 0 opens the dialog for a new receipt with no receipt passed in. Any other value
     * passes the receipt last chosen through applyEdit.
     */
    private void showAddCatchDialog(int flag) {
        // A flag of 0 passes null as the receipt.
        AddCatchRecipitDialog alert;
        if (flag==0) {
             alert = new AddCatchRecipitDialog(customer,null, flag,this);
        }
        else {
             alert = new AddCatchRecipitDialog(customer,catchRecepit, flag,this);

        }
        alert.show(getSupportFragmentManager(), "example dialog");

    }

    /**
     * Only stores the receipt and shows the action bar. Edit and delete run later from the
     * snackbar's buttons.
     */
    @Override
    public void applyEdit(CatchRecepit catchRecepit) {
        this.catchRecepit=catchRecepit;
        showSnackbar();
    }
    public void showSnackbar(){
        // The bar stays up until it is dismissed in code, which here happens only on delete. Its
        // built-in text is hidden below, and the custom edit, delete and back layout is drawn in
        // its place.
        Snackbar mSnackbar = Snackbar.make(cus_det, "This is a Snackbar", Snackbar.LENGTH_INDEFINITE)
                .setAction("إلغاء", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {                    }
                })
                .setActionTextColor(Color.WHITE);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) mSnackbar.getView();
        TextView tv_snackber= snackbarLayout.findViewById(R.id.snackbar_text);
        tv_snackber.setTextColor(Color.YELLOW);
        tv_snackber.setVisibility(View.INVISIBLE);
        View snackView = LayoutInflater.from(this).inflate(R.layout.snackbar_layout, null);
        ImageView imageEdit=snackView.findViewById(R.id.edit);
        imageEdit.setVisibility(View.VISIBLE);
        ImageView imageDelete=snackView.findViewById(R.id.delete);
        ImageView imageBack=snackView.findViewById(R.id.back);
        // Reopens the dialog with flag 1, passing the stored receipt. The snackbar stays shown.
        imageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddCatchDialog(1);
            }
        });
         imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes through the ViewModel. The observer set up in initialRecyclerView then
                // receives the updated list, and the bar of the deleted receipt closes.
                catchrecepitViewModel.delete(catchRecepit);
                mSnackbar.dismiss();

            }
        });
        // The back button has an empty handler, so pressing it leaves the bar shown.
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Padding is cleared so that the custom layout, inserted at index 0 ahead of the hidden
        // text, fills the bar.
        snackbarLayout.setPadding(0,0,0,0);
        snackbarLayout.addView(snackView,  0);
        mSnackbar.show();
    }


}
