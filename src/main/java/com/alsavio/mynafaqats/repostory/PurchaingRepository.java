/*
 * Fronts the PurchaingDao of the WateringDatabase instance. Single and bulk writes run in one-off
 * AsyncTask subclasses and return before the database changes, with no completion signal. List
 * reads return the DAO's LiveData: all rows, by coustomer_id, by type, or by cat_id together with
 * type. Each of those four getters overwrites storeslist, while getStores queries on the calling
 * thread.
 */
package com.alsavio.mynafaqats.repostory;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.alsavio.mynafaqats.dao.PurchaingDao;
import com.alsavio.mynafaqats.db.WateringDatabase;
import com.alsavio.mynafaqats.model.Purchaing;

import java.util.List;

public class PurchaingRepository {
    private PurchaingDao customerDao;
    /**
     * Keeps the LiveData from whichever list getter ran last; nothing reads it back.
     */
    private LiveData<List<Purchaing>> storeslist;

    public PurchaingRepository(Application application) {
        WateringDatabase db = WateringDatabase.getInstance(application);

        customerDao = db.purchaingDao();

    }

    /**
     * Fire-and-forget write. execute queues on AsyncTask's default serial executor, so writes run
     * in the order they were started.
     */
    public void insert(Purchaing stores) {
        new InsertStores(customerDao).execute(stores);

    }

    public void update(Purchaing stores) {
        new UpdateStores(customerDao).execute(stores);
    }

    public void delete(Purchaing stores) {
        new DeleteStores(customerDao).execute(stores);
    }

    public LiveData<List<Purchaing>> getStoresList() {
        storeslist = customerDao.getAllStores();
        return storeslist;
    }

    /**
     * The DAO filters on coustomer_id, and the result replaces storeslist.
     */
    public LiveData<List<Purchaing>> getStoresList(int coustomer_id) {
        storeslist = customerDao.getAllStores(coustomer_id);
        return storeslist;
    }

    /**
     * The DAO filters on type alone; the overload below adds cat_id.
     */
    public LiveData<List<Purchaing>> getStrorsListByType(int type) {
        storeslist = customerDao.getStrorsListByType(type);
        return storeslist;
    }

    /**
     * Both filters go to the DAO's two-argument query, and the result again replaces storeslist.
     */
    public LiveData<List<Purchaing>> getStrorsListByType(int cat_id,int type) {
        storeslist = customerDao.getStrorsListByType(cat_id,type);
        return storeslist;
    }

    /**
     * Runs on the caller's thread and returns the DAO's result directly.
     */
    public Purchaing getStores(int stores_id) {
        return customerDao.getStores(stores_id);
    }

    /**
     * The list is passed as one varargs element, and the task reads only index 0.
     */
    public void insertAll(List<Purchaing> stores) {
        new InsertAllProductAsyncTask(customerDao).execute(stores);
    }

    /**
     * The id list goes to deleteWithProducts in the background.
     */
    public void deleteWhereExsist(List<Integer> stores) {
        new DeleteWhereExssistProductsAsyncTask(customerDao).execute(stores);
    }

    public LiveData<List<Purchaing>> getSearchList(String searchString) {
        return customerDao.getAllSearchCartItem(searchString);
    }


    /**
     * Inner and not static, so every task also references this repository instance.
     */
    private class DeleteWhereExssistProductsAsyncTask extends AsyncTask<List<Integer>, Void, Void> {
        private PurchaingDao storesDao;

        public DeleteWhereExssistProductsAsyncTask(PurchaingDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(List<Integer>... products) {
            storesDao.deleteWithProducts(products[0]);
            return null;
        }
    }

    private class InsertAllProductAsyncTask extends AsyncTask<List<Purchaing>, Void, Void> {

        private PurchaingDao storesDao;

        public InsertAllProductAsyncTask(PurchaingDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(List<Purchaing>... stores) {
            storesDao.insertAllProducts(stores[0]);
            return null;
        }
    }

    /**
     * Each single-record task uses stores[0] only, so one execute call writes one Purchaing.
     */
    class UpdateStores extends AsyncTask<Purchaing, Void, Void> {
        PurchaingDao storesDao;

        public UpdateStores(PurchaingDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(Purchaing... stores) {
            storesDao.update(stores[0]);
            return null;
        }
    }

    class InsertStores extends AsyncTask<Purchaing, Void, Void> {
        PurchaingDao storesDao;

        public InsertStores(PurchaingDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(Purchaing... stores) {
            storesDao.insert(stores[0]);
            return null;
        }
    }

    class DeleteStores extends AsyncTask<Purchaing, Void, Void> {
        PurchaingDao storesDao;

        public DeleteStores(PurchaingDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(Purchaing... stores) {
            storesDao.delete(stores[0]);
            return null;
        }
    }
}
