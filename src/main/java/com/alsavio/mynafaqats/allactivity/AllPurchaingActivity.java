/*
 * Shows the purchase entries of one category and type in a list with a running total, and exports
 * the same list to a PDF table. onCreate reads the type and category from the launching intent,
 * then initialRecyclerView observes the view model's list for them; each emission refreshes
 * mPurchaingList, the adapter and the footer total. Tapping a row reaches applyEdit, which stores
 * that row in purchaing and shows a custom snackbar whose buttons edit or delete the stored row.
 * The PDF path calls createFile first, because that sets filePath, then writes one iText table
 * from mPurchaingList and hands the file to config.dispayPdf.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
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
import com.alsavio.mynafaqats.adapter.PurchaingAdapter;
import com.alsavio.mynafaqats.add.AdddPurchaingActivity;
import com.alsavio.mynafaqats.config.config;
import com.alsavio.mynafaqats.model.Category;
import com.alsavio.mynafaqats.model.Purchaing;
import com.alsavio.mynafaqats.viewmodel.PurchaingViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own toolbar views and as the adapter's listener, so row taps
 * arrive in applyEdit.
 */
public class AllPurchaingActivity extends AppCompatActivity implements View.OnClickListener, PurchaingAdapter.PurchaingAdapterListener {
    CoordinatorLayout cus_det;
    LinearLayout edit_cus_interface3,dropdown_menu,save_menu,pdf_menu,moreEvent;
    /**
     * A value of 1 selects one tab title and any other value selects the other; it is passed
     * unchanged to the view model query and to every screen started from here.
     */
    int type;
    TextView emptyResults,tab_name,footer_sum;
    RecyclerView recyclerview_data;
    Category category;
    PurchaingViewModel purchaingViewModel;
    PurchaingAdapter purchaingAdapter;
    /**
     * Row chosen last through applyEdit. Snackbar buttons read this field when tapped, not when
     * the snackbar is built, so tapping another row changes what an older snackbar edits or
     * deletes.
     */
    Purchaing purchaing;
    Bundle bundle;
    /**
     * Set by createFile; the PDF writer and the viewer both use it, so it must be set before a
     * report is written.
     */
    File filePath;
    private PdfPCell cell;
    /**
     * Starts empty, so a PDF made before the first emission holds only the header rows and a total
     * of 0.
     */
    List<Purchaing> mPurchaingList;
    /**
     * Background of the four column header cells in the PDF.
     */
    BaseColor headColor = WebColors.getRGBColor("#DEDEDE");
    BaseColor tableHeadColor = WebColors.getRGBColor("#F5ABAB");
    ImageButton back_tabIcon;
    ProgressDialog   progressDialog ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_all_purchaing);

        cus_det=findViewById(R.id.cus_det);
        edit_cus_interface3=findViewById(R.id.edit_cus_interface3);
        edit_cus_interface3.setOnClickListener(this);
        emptyResults=findViewById(R.id.emptyResults);
        footer_sum=findViewById(R.id.footer_sum);



        //Initial viewModel
        purchaingViewModel = ViewModelProviders.of(this).get(PurchaingViewModel.class);

        dropdown_menu=findViewById(R.id.dropdown_menu);
        save_menu=findViewById(R.id.save_menu);
        pdf_menu=findViewById(R.id.pdf_menu);
        moreEvent=findViewById(R.id.moreEvent);
        back_tabIcon=findViewById( R.id.back_tabIcon);
        tab_name=findViewById(R.id.tab_name);


        dropdown_menu.setVisibility(View.GONE);
        save_menu.setVisibility(View.GONE);
        back_tabIcon.setVisibility(View.VISIBLE);
        moreEvent.setVisibility(View.VISIBLE);

        pdf_menu.setOnClickListener(this);
        back_tabIcon.setOnClickListener(this);
        moreEvent.setOnClickListener(this);

        purchaing= new Purchaing();
        mPurchaingList = new ArrayList<>();

        // Without extras the list is never set up, since initialRecyclerView needs
        // category.getId().
        bundle =getIntent().getExtras();
        if(bundle != null){
            type = bundle.getInt("type");
            category = (Category) bundle.get("category");
            if(type==1){
                tab_name.setText("المصروفات");
            }else {
                tab_name.setText("الدخل");
            }
            initialRecyclerView();
        }
        // Asks for storage access, which createFile needs to write under external storage.
        checkPermision();
    }

    private void checkPermision(){
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            // The report is not inspected, so the PDF export still runs whatever the user chose.
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
            }
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continuing the request lets the system permission dialog appear even when a
                // rationale would be due.
                token.continuePermissionRequest();
            }
        }).check();
    }

    private void initialRecyclerView() {
        recyclerview_data=findViewById(R.id.recyclerview_data);
        recyclerview_data.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        purchaingAdapter=new PurchaingAdapter(this,this);
        recyclerview_data.setAdapter(purchaingAdapter);

        // The observer is tied to this activity's lifecycle, so results arrive only while it is
        // active and stop after it is destroyed.
        purchaingViewModel.getStrorsListByType(category.getId(),type).observe(this, new Observer<List<Purchaing>>() {
            @Override
            public void onChanged(List<Purchaing> purchaings) {
                // mPurchaingList and the footer follow every result, an empty one too, so a later
                // PDF is built from the latest list. An empty result also hides the list.
                mPurchaingList = purchaings;
                accountAllWatering(purchaings);
                if(purchaings.isEmpty()){
                    recyclerview_data.setVisibility(View.GONE);
                    emptyResults.setText("لا يوجد مشتريات... اضغط (+) للإضافة");
                }else {
                    recyclerview_data.setVisibility(View.VISIBLE);
                    purchaingAdapter.setAddressList(purchaings,AllPurchaingActivity.this,AllPurchaingActivity.this);
                }
            }
        });
    }

    /**
     * Adds getTotal of each entry as an int; entries with totals 10, 25 and 5 show 40 in the
     * footer, and an empty list shows 0.
     */
    private void accountAllWatering(List<Purchaing> mPurchaingList) {
        int total = 0;
        for (int i = 0; i < mPurchaingList.size(); i++) {
           total = total + mPurchaingList.get(i).getTotal();
        }
        footer_sum.setText("الاجمالي:- "+total+" ريال ");
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.back_tabIcon :
                finish();
                break;
            case R.id.edit_cus_interface3:
                 // Only the type is passed, with no "edit" extra, so the add screen opens for a
                 // new entry.
                 intent = new Intent(AllPurchaingActivity.this, AdddPurchaingActivity.class);
                intent.putExtra("type",type);
                startActivity(intent);
                break;
            case R.id.moreEvent:
                moreEventMethod(v);
                break;
            case R.id.pdf_menu:
                creatPurshasPdfReportFile();
            break;

        }
    }

    private void moreEventMethod(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        //Inflating the Popup using xml file
        popupMenu.getMenuInflater()
                .inflate(R.menu.menu_more_event, popupMenu.getMenu());
        //registering popup with OnMenuItemClickListener
        popupMenu.setOnMenuItemClickListener(
                new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        if (item.getItemId() == R.id.categoryMange) {
                            Intent intent = new Intent(AllPurchaingActivity.this, AllCategoresActivity.class);
                            intent.putExtra("type",type);
                            startActivity(intent);
                        }
                        // Returning true for any item marks the click as handled, even for items
                        // other than categoryMange.
                        return true;
                    }
                }
        );

        popupMenu.show();//showing popup menu
    }

    @Override
    public void applyEdit(Purchaing currentPurchaing) {
        // Kept in the field so the snackbar's edit and delete buttons act on this row.
        purchaing = currentPurchaing;
        showSnackbar();
    }

    public void showSnackbar() {
        // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed, here only by the delete
        // button.
        Snackbar snackbar = Snackbar .make(cus_det, "This is a Snackbar", Snackbar.LENGTH_INDEFINITE)
                .setAction("إلغاء", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).setActionTextColor(Color.WHITE);

        Snackbar.SnackbarLayout snackbarView = (Snackbar.SnackbarLayout) snackbar.getView();
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        // The built-in text is hidden so only the inflated custom layout is visible.
        textView.setVisibility(View.INVISIBLE);

        // this will inflate our custom xml layout for snakbar
        View snackView = LayoutInflater.from(AllPurchaingActivity.this).inflate(R.layout.snackbar_layout, null);

        ImageView edit = snackView.findViewById(R.id.edit);
        edit.setVisibility(View.VISIBLE);
        ImageView deleteDay = snackView.findViewById(R.id.delete);
        ImageView back = snackView.findViewById(R.id.back);

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AllPurchaingActivity.this, AdddPurchaingActivity.class);
                intent.putExtra("type",type);
                // The "edit" extra carries the stored row; the add button leaves it out.
                intent.putExtra("edit", purchaing);
                startActivity(intent);

            }
        });

        deleteDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes through the view model and closes the snackbar; the row is not removed
                // from the adapter here.
                purchaingViewModel.delete(purchaing);
                snackbar.dismiss();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // add the custom snack bar layout to snackbar layout
        snackbarView.setPadding(0, 0, 0, 0);
        // Index 0 places the custom view ahead of the snackbar's own children.
        snackbarView.addView(snackView, 0);

        snackbar.show();


    }


    private void creatPurshasPdfReportFile(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog .setMessage("جاري توليد تقرير ");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Must run before PdfWriter.getInstance, which opens a stream on filePath.
        createFile();
        Document document =new Document();

        try {
            // IDENTITY_H with embedding set to true maps glyphs straight from Unicode and stores
            // the fonts inside the PDF, which the Arabic text needs. Four weights are loaded from
            // the app's assets.
            BaseFont mainfont = BaseFont.createFont("assets/cairo_black.ttf", BaseFont.IDENTITY_H , true);
            BaseFont monlign_title = BaseFont.createFont("assets/cairo_regular.ttf", BaseFont.IDENTITY_H , true);

            BaseFont mArabicBoldfont = BaseFont.createFont("assets/cairo_bold.ttf", BaseFont.IDENTITY_H , true);
            BaseFont mArabicSemibold = BaseFont.createFont("assets/cairo_semibold.ttf", BaseFont.IDENTITY_H , true);

            Font dataFont = new Font(mainfont, 16);
            Font monlign_titleF = new Font(monlign_title, 16);
            Font mFont = new Font(mArabicBoldfont, 16);
            Font thFont = new Font(mArabicSemibold, 16);

            // Formats with the device's default locale: a two-digit day, an abbreviated month name
            // and a four-digit year.
            SimpleDateFormat sdfEnglish = new SimpleDateFormat("dd-MMM-yyyy");


            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filePath));
            // Right-to-left direction is needed for iText to shape and order the Arabic text.
            writer.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            document.open();

            document.setPageSize(PageSize.A4);
            document.addCreationDate();

            try {
                // 4 columns
                PdfPTable table = new PdfPTable(4);
                // Widths are relative: they add up to 115, so the first column gets 20/115, about
                // 17 percent of the table width.
                table.setWidths(new float[]{20,40,20,35});

                // The table spans 80 percent of the page's usable width.
                table.setWidthPercentage(80);
                table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

                // headers
                cell = new PdfPCell(new Phrase("كشف حساب المشتريات", thFont));
                // The title cell spans all four columns, so it fills the first row alone.
                cell.setColspan(4);
                cell.setPadding(10);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase("التاريخ ", thFont)));
                cell.setPadding(10);
                cell.setBackgroundColor(headColor);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase("الصنف", monlign_titleF)));
                cell.setPadding(10);
                cell.setBackgroundColor(headColor);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase("التفاصيل ", thFont));
                cell.setPadding(10);
                cell.setBackgroundColor(headColor);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase("الرصيد", monlign_titleF));
                cell.setPadding(10);
                cell.setBackgroundColor(headColor);
                table.addCell(cell);

                // The PDF total adds getPrice, while the on-screen footer adds getTotal.
                int summation =0;
                // Cells fill the four columns in order; with right-to-left direction the first
                // cell of each row sits at the right edge.
                for (int i = 0; i < mPurchaingList.size(); i++) {
                    Purchaing purchaing = mPurchaingList.get(i);
                    cell = new PdfPCell(new Phrase(sdfEnglish.format(purchaing.getUpdate_at()), monlign_titleF));
                    cell.setPadding(10);
                    table.addCell(cell);

                    cell = new PdfPCell(new Phrase(purchaing.getCategory_name(), monlign_titleF));
                    cell.setPadding(10);
                    table.addCell(cell);

                    cell = new PdfPCell(new Phrase(purchaing.getName(), monlign_titleF));
                    cell.setPadding(10);
                    table.addCell(cell);

                    cell = new PdfPCell(new Phrase(""+purchaing.getPrice(), monlign_titleF));
                    cell.setPadding(10);
                    table.addCell(cell);

                    summation = summation+purchaing.getPrice();
                }
                // Two cells with a colspan of 2 each fill the four columns of the closing row.
                cell = new PdfPCell(new Phrase("الاجمالي: ", dataFont));
                cell.setPadding(10);
                cell.setColspan(2);
                table.addCell(cell);
                cell = new PdfPCell(new Phrase(""+summation, dataFont));
                cell.setPadding(10);
                cell.setColspan(2);
                table.addCell(cell);

                document.add(table);
                // The dialog is dismissed before the viewer opens the finished file.
                progressDialog.dismiss();
                config.dispayPdf(filePath,this);

            } catch (DocumentException de) {
                Toast.makeText(getApplicationContext(), "de "+de.getMessage(), Toast.LENGTH_LONG).show();
                Log.e("PDFCreator", "DocumentException:" + de);
                progressDialog.dismiss();
            } finally {
                // Closing flushes and finishes the PDF on both the success and the failure path.
                document.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "e "+e.getMessage(), Toast.LENGTH_LONG).show();

        }

    }

    private void createFile() {
        String extStorageDirectory = Environment.getExternalStorageDirectory()
                .toString();
        // mkdir creates only this one level, which is enough because the parent storage directory
        // already exists.
        File folder  = new File(extStorageDirectory + "/Nafqaty");
        if (!folder.exists()) {
            folder.mkdir();
        }
        // The name is fixed, so each export replaces the previous report, since FileOutputStream
        // truncates an existing file.
        String fname = folder + "/حساب المشتريات.pdf";
         filePath = new File(fname);

        if ( !filePath.exists() )
        {
            try
            {
                // A failure here is only printed; the export still goes on to open a stream on
                // filePath.
                filePath.createNewFile();
            }
            catch ( IOException ioe )
            {
                ioe.printStackTrace();
            }
        }
    }
}
