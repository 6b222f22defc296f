/*
 * Gives callers one entry point to CatchRecepit records, reached through the CatchRecepitDao of
 * the WateringDatabase instance. Writes, single or bulk, run inside small AsyncTask subclasses and
 * return at once, with no callback when they finish. List reads return the DAO's LiveData, while
 * getStores runs its query on the calling thread. Every list getter replaces the shared storeslist
 * field before returning it.
 */
package com.alsavio.mynafaqats.repostory;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.alsavio.mynafaqats.dao.CatchRecepitDao;
import com.alsavio.mynafaqats.db.WateringDatabase;
import com.alsavio.mynafaqats.model.CatchRecepit;

import java.util.List;

public class CatchRecepitRepository {
    private CatchRecepitDao catchRecepitDao;
    /**
     * Holds whichever LiveData a list getter returned last; no method reads it back.
     */
    private LiveData<List<CatchRecepit>> storeslist;

    public CatchRecepitRepository(Application application) {
        WateringDatabase db = WateringDatabase.getInstance(application);

        catchRecepitDao = db.catchRecepitDao();

    }

    /**
     * Returns before the row is written. execute uses AsyncTask's default serial executor, so
     * writes started in order run in that order.
     */
    public void insert(CatchRecepit stores) {
        new InsertStores(catchRecepitDao).execute(stores);

    }

    public void update(CatchRecepit stores) {
        new UpdateStores(catchRecepitDao).execute(stores);
    }

    public void delete(CatchRecepit stores) {
        new DeleteStores(catchRecepitDao).execute(stores);
    }

    public LiveData<List<CatchRecepit>> getStoresList() {
        storeslist = catchRecepitDao.getAllStores();
        return storeslist;
    }



    /**
     * The DAO filters by cus_id, and the result replaces storeslist.
     */
    public LiveData<List<CatchRecepit>> getStoresList(int cus_id) {
        storeslist = catchRecepitDao.getAllStores(cus_id);
        return storeslist;
    }

    /**
     * Unlike the writes, this runs on the calling thread and returns the DAO's result directly.
     */
    public CatchRecepit getStores(int stores_id) {
        return catchRecepitDao.getStores(stores_id);
    }
    /**
     * The whole list goes in as one argument, and the task reads only index 0.
     */
    public void insertAll(List<CatchRecepit> stores) {
        new InsertAllProductAsyncTask(catchRecepitDao).execute(stores);
    }

    /**
     * The id list is handed to the DAO's deleteWithProducts on a background thread.
     */
    public void deleteWhereExsist(List<Integer> stores) {
        new DeleteWhereExssistProductsAsyncTask(catchRecepitDao).execute(stores);
    }


    /**
     * Inner and not static, so each task also keeps a reference to this repository.
     */
    private class DeleteWhereExssistProductsAsyncTask extends AsyncTask<List<Integer>, Void, Void> {
        private CatchRecepitDao storesDao;

        public DeleteWhereExssistProductsAsyncTask(CatchRecepitDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(List<Integer>... products) {
            storesDao.deleteWithProducts(products[0]);
            return null;
        }
    }

    private class InsertAllProductAsyncTask extends AsyncTask<List<CatchRecepit>, Void, Void> {

        private CatchRecepitDao storesDao;

        public InsertAllProductAsyncTask(CatchRecepitDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(List<CatchRecepit>... stores) {
            storesDao.insertAllProducts(stores[0]);
            return null;
        }
    }
    /**
     * The search string goes to the DAO unchanged.
     */
    public LiveData<List<CatchRecepit>> getSearchList(String searchString) {
        return catchRecepitDao.getAllSearchCartItem(searchString);
    }
    /**
     * These tasks act on the first argument only, so one execute call writes one record.
     */
    class UpdateStores extends AsyncTask<CatchRecepit, Void, Void> {
        CatchRecepitDao storesDao;

        public UpdateStores(CatchRecepitDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(CatchRecepit... stores) {
            storesDao.update(stores[0]);
            return null;
        }
    }

    class InsertStores extends AsyncTask<CatchRecepit, Void, Void> {
        CatchRecepitDao storesDao;

        public InsertStores(CatchRecepitDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(CatchRecepit... stores) {
            storesDao.insert(stores[0]);
            return null;
        }
    }

    class DeleteStores extends AsyncTask<CatchRecepit, Void, Void> {
        CatchRecepitDao storesDao;

        public DeleteStores(CatchRecepitDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(CatchRecepit... stores) {
            storesDao.delete(stores[0]);
            return null;
        }
    }

}
