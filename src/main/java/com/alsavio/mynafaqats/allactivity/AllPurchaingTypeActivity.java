/*
 * Shows the categories of one record type, chosen by the "type" extra, with a footer total of
 * every record of that type, and exports a per-category sum table to a PDF. onCreate wires the
 * views, then two LiveData observers fill the shared fields: categories go into mCategoryList and
 * the adapter, and records go into mPurchaings and total. The PDF export reads all three fields,
 * so its figures are the latest the observers delivered. Adapter callbacks store the chosen
 * category for the snackbar's edit and delete actions, and the edit dialog reports its save back
 * through insertCustomer.
 */
package com.alsavio.mynafaqats.allactivity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.alsavio.mynafaqats.adapter.PurchaingTypeAdapter;
import com.alsavio.mynafaqats.add.AdddPurchaingActivity;
import com.alsavio.mynafaqats.config.config;
import com.alsavio.mynafaqats.db.WateringDatabase;
import com.alsavio.mynafaqats.dialog.CategeryDialog;
import com.alsavio.mynafaqats.model.Category;
import com.alsavio.mynafaqats.model.Purchaing;
import com.alsavio.mynafaqats.viewmodel.CategoryViewModel;
import com.alsavio.mynafaqats.viewmodel.PurchaingViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for its own toolbar and add buttons, as the adapter's item listener
 * and as the edit dialog's save listener.
 */
public class AllPurchaingTypeActivity extends AppCompatActivity implements View.OnClickListener, PurchaingTypeAdapter.PurchaingTypeAdapterListener, CategeryDialog.CategoryDialogListener {
    Bundle bundle;
    /**
     * Read once from the "type" extra and left at 0 when the intent has no extras. It is passed to
     * both queries, the add screen, category management, the detail screen and the edit dialog.
     */
    int type;
    /**
     * Set by createFile before each PDF export and then written to and displayed.
     */
    File filePath;
    PurchaingViewModel purchaingViewModel;
    CoordinatorLayout cus_det;
    CategoryViewModel categoryViewModel;
    PurchaingTypeAdapter purchaingTypeAdapter;
    RecyclerView recyclerview_data;
    TextView emptyResults;
    /**
     * Starts empty and is replaced on each category emission; the PDF export builds one row per
     * entry.
     */
    List<Category> mCategoryList;
    /**
     * Replaced on each record emission; getSumCost scans it once for every PDF row.
     */
    List<Purchaing> mPurchaings;
    LinearLayout edit_cus_interface3, dropdown_menu, save_menu, moreEvent, pdf_menu;
    /**
     * The row last picked through applyEdit, which the snackbar's edit and delete actions act on.
     */
    Category category;
    ImageButton back_tabIcon;
    TextView tab_name, footer_sum, details_hr, date_hr;
    ProgressDialog progressDialog;
    private PdfPCell cell;


    /**
     * Background of the two column-header cells in the PDF table.
     */
    BaseColor headColor = WebColors.getRGBColor("#DEDEDE");
    BaseColor tableHeadColor = WebColors.getRGBColor("#F5ABAB");
    /**
     * Sum of getTotal over every record of the current type, rebuilt from zero on each emission
     * and shown both in the footer and in the PDF's last row.
     */
    int total = 0;
    /**
     * Scratch accumulator for getSumCost, reset on each call.
     */
    int sum = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_purchaing);

        cus_det = findViewById(R.id.cus_det);

        edit_cus_interface3 = findViewById(R.id.edit_cus_interface3);
        edit_cus_interface3.setOnClickListener(this);
        emptyResults = findViewById(R.id.emptyResults);
        footer_sum = findViewById(R.id.footer_sum);
        details_hr = findViewById(R.id.details_hr);
        date_hr = findViewById(R.id.date_hr);

        // The two column headers of the layout are hidden on this screen.
        details_hr.setVisibility(View.GONE);
        date_hr.setVisibility(View.GONE);


        categoryViewModel = ViewModelProviders.of(this).get(CategoryViewModel.class);
        purchaingViewModel = ViewModelProviders.of(this).get(PurchaingViewModel.class);

        dropdown_menu = findViewById(R.id.dropdown_menu);
        save_menu = findViewById(R.id.save_menu);
        pdf_menu = findViewById(R.id.pdf_menu);

        moreEvent = findViewById(R.id.moreEvent);
        back_tabIcon = findViewById(R.id.back_tabIcon);
        tab_name = findViewById(R.id.tab_name);
        bundle = getIntent().getExtras();
        // Without extras, the heading keeps its layout text and both queries run with type 0.
        if (bundle != null) {
            type = bundle.getInt("type");
            if(type == 1){
                tab_name.setText("المصروفات");

            }else  tab_name.setText("الدخل");

        }
        mCategoryList = new ArrayList<>();
        dropdown_menu.setVisibility(View.GONE);
        save_menu.setVisibility(View.GONE);
        back_tabIcon.setVisibility(View.VISIBLE);
        moreEvent.setVisibility(View.VISIBLE);

        pdf_menu.setOnClickListener(this);
        back_tabIcon.setOnClickListener(this);
        moreEvent.setOnClickListener(this);
        category = new Category();
        // The adapter must exist before the category observer can deliver, and both queries use
        // the type read above.
        initialRecyclerView();
        accountAllPurshing();
        checkPermision();

    }

    /**
     * Asks for the storage permissions the PDF file needs. The report is ignored, and the
     * rationale callback continues the request so the system prompt is shown again.
     */
    private void checkPermision() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }

    private void initialRecyclerView() {

        recyclerview_data = findViewById(R.id.recyclerview_data);
        recyclerview_data.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        purchaingTypeAdapter = new PurchaingTypeAdapter(this, this);
        recyclerview_data.setAdapter(purchaingTypeAdapter);

        // Re-runs on every change to the categories of this type, for as long as the activity's
        // lifecycle is active.
        categoryViewModel.getStrorsList(type).observe(this, new Observer<List<Category>>() {
            @Override
            public void onChanged(List<Category> categoryList) {

                // The PDF lists mCategoryList, so it follows every result, an empty one too. An
                // empty result hides the list and leaves the adapter as it was.
                mCategoryList = categoryList;
                if (categoryList.isEmpty()) {
                    recyclerview_data.setVisibility(View.GONE);
                    emptyResults.setText("لا يوجد مشتريات... اضغط (+) للإضافة");

                } else {
                    recyclerview_data.setVisibility(View.VISIBLE);
                    purchaingTypeAdapter.setAddressList(categoryList, AllPurchaingTypeActivity.this, AllPurchaingTypeActivity.this);

                }
            }
        });
    }
    /**
     * ViewModelProviders returns the same instance created in onCreate, because it is scoped to
     * this activity.
     */
    private void accountAllPurshing() {
        purchaingViewModel = ViewModelProviders.of(this).get(PurchaingViewModel.class);
        purchaingViewModel.getStrorsListByType(type)
                .observe(this, new Observer<List<Purchaing>>() {
                    @Override
                    public void onChanged(List<Purchaing> purchaings) {
                        // Each emission carries the whole list, so the sum starts over. For
                        // example, records with totals 50 and 30 show 80 in the footer.
                        total = 0;
                        for (int i = 0; i < purchaings.size(); i++) {

                            total = total + purchaings.get(i).getTotal();
                        }
                        mPurchaings = purchaings;

                        footer_sum.setText("الاجمالي:- " + total + " ريال ");

                    }
                });
    }
    @Override
    public void onClick(View v) {
        // Each click is routed by view id. Other ids fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.back_tabIcon:
                finish();
                break;
            case R.id.edit_cus_interface3:
                // The add screen receives the same type, so a new record lands in the list this
                // screen observes.
                Intent intent = new Intent(this, AdddPurchaingActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.moreEvent:
                moreEventMethod(v);
                break;
            case R.id.pdf_menu:
                creatTypePdfReportFile();
                break;
            default:
                break;
        }
    }
    /**
     * Anchors the overflow menu to the clicked view. Only the category-management item opens a
     * screen.
     */
    private void moreEventMethod(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        //inflating menu from xml resource
        popup.getMenuInflater().inflate(R.menu.menu_more_event, popup.getMenu());
        //adding click listener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.categoryMange) {
                    Intent intent = new Intent(AllPurchaingTypeActivity.this, AllCategoresActivity.class);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
                // Returning true consumes every item click, including items that are not matched
                // above.
                return true;
            }
        });
        //displaying the popup
        popup.show();
    }

    @Override
    public void applyEdit(Category purchaing) {
        category = purchaing;
        showSnackbar();
    }

    @Override
    public void insertCustomer(Category category, int sw) {
        // The name check of AllCategoresActivity: only another row holding the name refuses it.
        new Thread(() -> {
            int num = WateringDatabase.getInstance(this).categoryDao().getCount(category.getName());
            runOnUiThread(() -> {
                if (num > 0 && num != category.getId()) {
                    Toast.makeText(this, "الاسم موجود مسبقا", Toast.LENGTH_SHORT).show();
                } else {
                    categoryViewModel.update(category);
                }
            });
        }).start();
    }

    @Override
    public void onCatItemCliced(Category category) {

        Intent intent = new Intent(this, AllPurchaingActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("category", category);
        startActivity(intent);

    }
    /**
     * Builds an indefinite snackbar whose default text is hidden and whose content is a custom row
     * of icons. It stays until delete dismisses it or the user taps its action.
     */
    public void showSnackbar() {
        Snackbar snackbar = Snackbar.make(cus_det, "This is a Snackbar", Snackbar.LENGTH_INDEFINITE)
                .setAction("إلغاء", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) { }
                })
                .setActionTextColor(Color.WHITE);

        // Getting the Snackbar's layout view
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();

        // Getting reference to Snackbar's text view
        TextView tv = layout.findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.YELLOW);
        tv.setVisibility(View.INVISIBLE);



        // Inflated without a parent and inserted at index 0 of the snackbar layout, so it sits
        // before the snackbar's own content.
        View snackView = LayoutInflater.from(this).inflate(R.layout.snackbar_layout, null);

        ImageView tv_edit = snackView.findViewById(R.id.edit);
        tv_edit.setVisibility(View.VISIBLE);
        ImageView tv_delete = snackView.findViewById(R.id.delete);
        ImageView tv_back = snackView.findViewById(R.id.back);

        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog edits the stored category, and its save comes back through
                // insertCustomer.
                new CategeryDialog(category, type).show(getSupportFragmentManager(), "example dialog");

            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the stored category through the ViewModel. The category observer then
                // refreshes the list.
                categoryViewModel.delete(category);
                snackbar.dismiss();
            }
        });

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        layout.setPadding(0, 0, 0, 0);
        layout.addView(snackView, 0);
        snackbar.show();
    }
    /**
     * Builds the report on the main thread behind a non-cancelable spinner. Success,
     * DocumentException and any other exception each dismiss the spinner, and the document is
     * closed in the inner finally.
     */
    private void creatTypePdfReportFile() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("جاري توليد تقرير ");
        progressDialog.setCancelable(false);
        progressDialog.show();
        createFile();
        Document document = new Document();
        try {
            // Identity-H encoding with embedded fonts lets the Arabic glyphs render in any viewer.
            BaseFont cairoBlackBase = BaseFont.createFont("assets/cairo_black.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
            BaseFont cairoRegularBase = BaseFont.createFont("assets/cairo_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
            BaseFont cairoBoldBase = BaseFont.createFont("assets/cairo_bold.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
            BaseFont cairoSemiboldBase = BaseFont.createFont("assets/cairo_semibold.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
            Font cairoBlack = new Font(cairoBlackBase, 16);
            Font cairoRegular = new Font(cairoRegularBase, 16);
            Font cairoBold = new Font(cairoBoldBase, 16);
            Font cairoSemibold = new Font(cairoSemiboldBase, 16);

            @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy");

            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filePath));
            // The writer runs right to left so the Arabic text flows in the correct direction.
            writer.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            document.open();
            document.setPageSize(PageSize.A4);
            document.addCreationDate();
            try {
                // Two equal columns (40:40) across 80% of the page width, so each column takes 40%
                // of the width.
                PdfPTable companyTable = new PdfPTable(2);
                companyTable.setWidths(new float[]{40, 40});
                companyTable.setWidthPercentage(80);
                companyTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                // The title cell spans both columns, so the rows below start on a fresh line.
                cell = new PdfPCell(new Phrase("كشف حساب بحسب الصنف", cairoSemibold));
                cell.setColspan(2);
                cell.setPadding(10);
                companyTable.addCell(cell);


                cell = new PdfPCell(new Phrase(new Phrase("الصنف ", cairoSemibold)));
                cell.setPadding(10);
                cell.setBackgroundColor(headColor);
                companyTable.addCell(cell);
                cell = new PdfPCell(new Phrase(new Phrase("المبلغ", cairoRegular)));
                cell.setPadding(10);
                cell.setBackgroundColor(headColor);
                companyTable.addCell(cell);
                // One row per category. For example, a category whose records have prices 10 and
                // 15 shows 25.
                for (int i = 0; i < mCategoryList.size(); i++) {
                    Category category = mCategoryList.get(i);
                    cell = new PdfPCell(new Phrase(category.getName(), cairoBlack));
                    cell.setPadding(10);
                    companyTable.addCell(cell);

                    cell = new PdfPCell(new Phrase(getSumCost(category.getId()) + "", cairoBlack));
                    cell.setPadding(10);
                    companyTable.addCell(cell);
                }

                cell = new PdfPCell(new Phrase("اجمالي العمليات: ", cairoBlack));
                cell.setPadding(10);
                companyTable.addCell(cell);

                // The closing figure is the footer total, which is summed from getTotal. The rows
                // above are summed from getPrice.
                cell = new PdfPCell(new Phrase(total + "", cairoBlack));
                cell.setPadding(10);
                companyTable.addCell(cell);

                document.add(companyTable);
                progressDialog.dismiss();
                // Hands the finished file to config.dispayPdf only after the table was added
                // without error.
                config.dispayPdf(filePath, this);

            } catch (DocumentException de) {
                Toast.makeText(getApplicationContext(), "de " + de.getMessage(), Toast.LENGTH_LONG).show();
                Log.e("PDFCreator", "DocumentException:" + de);
                progressDialog.dismiss();
            } finally {
                // Closing the document finishes the PDF output on every path through the inner
                // try.
                document.close();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "e " + e1.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Sums getPrice over the records whose category id matches. One full scan runs per category,
     * so an export costs categories times records.
     */
    private int getSumCost(int id) {
        sum = 0;
        for (Purchaing purchaing : mPurchaings) {
            if (purchaing.getCategory_id() == id)
                sum = sum + purchaing.getPrice();
        }
        return sum;
    }

    /**
     * Uses a fixed folder and a fixed file name under the external storage root, so every export
     * writes to the same file and replaces the previous report.
     */
    private void createFile() {
        String path = Environment.getExternalStorageDirectory().toString();
        File pdfFolder = new File(path + "/Nafqaty");
        // The folder is created only when it is missing. The file itself is also created only when
        // it is missing, before PdfWriter opens it.
        if (!pdfFolder.exists()) {
            pdfFolder.mkdir();
        }
        String fpath = pdfFolder + "/حساب الاصناف.pdf";
        filePath = new File(fpath);
        if (!filePath.exists()) {
            try {
                filePath.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
