/*
 * Wraps the CategoryDao of the WateringDatabase instance behind plain methods. Inserts, updates,
 * deletes and the two bulk operations each start a one-off AsyncTask and return before the
 * database changes, without reporting completion. The list getters return the DAO's LiveData and
 * also store it in storeslist. getStores queries on whatever thread calls it.
 */
package com.alsavio.mynafaqats.repostory;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.alsavio.mynafaqats.dao.CategoryDao;
import com.alsavio.mynafaqats.db.WateringDatabase;
import com.alsavio.mynafaqats.model.Category;

import java.util.List;

public class CategoryRepository {
    private CategoryDao customerDao;
    /**
     * Overwritten by each list getter and never read afterward.
     */
    private LiveData<List<Category>> storeslist;

    public CategoryRepository(Application application) {
        WateringDatabase db = WateringDatabase.getInstance(application);

        customerDao = db.categoryDao();

    }

    /**
     * Fire-and-forget: the caller cannot tell when the row exists. Tasks started through execute
     * run one after another in submission order.
     */
    public void insert(Category stores) {
        new InsertStores(customerDao).execute(stores);

    }

    public void update(Category stores) {
        new UpdateStores(customerDao).execute(stores);
    }

    public void delete(Category stores) {
        new DeleteStores(customerDao).execute(stores);
    }

    public LiveData<List<Category>> getStoresList() {
        storeslist = customerDao.getAllStores();
        return storeslist;
    }



    /**
     * The DAO does the filtering on type; the returned LiveData also replaces storeslist.
     */
    public LiveData<List<Category>> getStoresList(int type) {
        storeslist = customerDao.getAllStores(type);
        return storeslist;
    }

    /**
     * Runs on the caller's thread, unlike the write methods.
     */
    public Category getStores(int stores_id) {
        return customerDao.getStores(stores_id);
    }
    /**
     * The list travels as a single varargs element and is read back as index 0.
     */
    public void insertAll(List<Category> stores) {
        new InsertAllProductAsyncTask(customerDao).execute(stores);
    }

    /**
     * The ids are passed as one list to deleteWithProducts in the background.
     */
    public void deleteWhereExsist(List<Integer> stores) {
        new DeleteWhereExssistProductsAsyncTask(customerDao).execute(stores);
    }


    /**
     * Inner, non-static classes, so each running task holds this repository as well as the DAO.
     */
    private class DeleteWhereExssistProductsAsyncTask extends AsyncTask<List<Integer>, Void, Void> {
        private CategoryDao storesDao;

        public DeleteWhereExssistProductsAsyncTask(CategoryDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(List<Integer>... products) {
            storesDao.deleteWithProducts(products[0]);
            return null;
        }
    }

    private class InsertAllProductAsyncTask extends AsyncTask<List<Category>, Void, Void> {

        private CategoryDao storesDao;

        public InsertAllProductAsyncTask(CategoryDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(List<Category>... stores) {
            storesDao.insertAllProducts(stores[0]);
            return null;
        }
    }
    /**
     * The DAO receives the search string exactly as given.
     */
    public LiveData<List<Category>> getSearchList(String searchString) {
        return customerDao.getAllSearchCartItem(searchString);
    }
    /**
     * Only stores[0] is used, so one record is handled per execute.
     */
    class UpdateStores extends AsyncTask<Category, Void, Void> {
        CategoryDao storesDao;

        public UpdateStores(CategoryDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(Category... stores) {
            storesDao.update(stores[0]);
            return null;
        }
    }

    class InsertStores extends AsyncTask<Category, Void, Void> {
        CategoryDao storesDao;

        public InsertStores(CategoryDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(Category... stores) {
            storesDao.insert(stores[0]);
            return null;
        }
    }

    class DeleteStores extends AsyncTask<Category, Void, Void> {
        CategoryDao storesDao;

        public DeleteStores(CategoryDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(Category... stores) {
            storesDao.delete(stores[0]);
            return null;
        }
    }
}
