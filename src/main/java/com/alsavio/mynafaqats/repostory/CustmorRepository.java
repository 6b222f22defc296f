/*
 * Wraps the CustomerDao of the WateringDatabase instance. insert, update and delete each hand a
 * single Customer to a fresh AsyncTask and return before the write completes. The list getters and
 * getSearchList return the DAO's LiveData, and the list getters also keep the last one in
 * storeslist. getStores queries on the calling thread.
 */
package com.alsavio.mynafaqats.repostory;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.alsavio.mynafaqats.dao.CustomerDao;
import com.alsavio.mynafaqats.db.WateringDatabase;
import com.alsavio.mynafaqats.model.Customer;

import java.util.List;

public class CustmorRepository {
    private CustomerDao customerDao;
    /**
     * Replaced by every getStoresList call and not read elsewhere.
     */
    private LiveData<List<Customer>> storeslist;

    public CustmorRepository(Application application) {
        WateringDatabase db = WateringDatabase.getInstance(application);

        customerDao = db.customerDao();

    }

    /**
     * Returns immediately; no result or callback reaches the caller. Under AsyncTask's default
     * serial executor, successive writes run in call order.
     */
    public void insert(Customer stores) {
        new InsertStores(customerDao).execute(stores);

    }

    public void update(Customer stores) {
        new UpdateStores(customerDao).execute(stores);
    }

    public void delete(Customer stores) {
        new DeleteStores(customerDao).execute(stores);
    }

    public LiveData<List<Customer>> getStoresList() {
        storeslist = customerDao.getAllStores();
        return storeslist;
    }


    /**
     * The DAO applies the userType filter, and the LiveData it returns replaces storeslist.
     */
    public LiveData<List<Customer>> getStoresList(int userType) {
        storeslist = customerDao.getAllStores(userType);
        return storeslist;
    }

    /**
     * Runs synchronously on the caller's thread, not in a task.
     */
    public Customer getStores(int stores_id) {
        return customerDao.getStores(stores_id);
    }


    /**
     * Passes the search string to the DAO as is.
     */
    public LiveData<List<Customer>> getSearchList(String searchString) {
        return customerDao.getAllSearchCartItem(searchString);
    }


    private class DeleteWhereExssistProductsAsyncTask extends AsyncTask<List<Integer>, Void, Void> {
        private CustomerDao storesDao;

        public DeleteWhereExssistProductsAsyncTask(CustomerDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(List<Integer>... products) {
            storesDao.deleteWithProducts(products[0]);
            return null;
        }
    }

    private class InsertAllProductAsyncTask extends AsyncTask<List<Customer>, Void, Void> {

        private CustomerDao storesDao;

        public InsertAllProductAsyncTask(CustomerDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(List<Customer>... stores) {
            storesDao.insertAllProducts(stores[0]);
            return null;
        }
    }

    /**
     * Each write task uses only stores[0], so one execute call covers one record.
     */
    class UpdateStores extends AsyncTask<Customer, Void, Void> {
        CustomerDao storesDao;

        public UpdateStores(CustomerDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(Customer... stores) {
            storesDao.update(stores[0]);
            return null;
        }
    }

    class InsertStores extends AsyncTask<Customer, Void, Void> {
        CustomerDao storesDao;

        public InsertStores(CustomerDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(Customer... stores) {
            storesDao.insert(stores[0]);
            return null;
        }
    }

    class DeleteStores extends AsyncTask<Customer, Void, Void> {
        CustomerDao storesDao;

        public DeleteStores(CustomerDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(Customer... stores) {
            storesDao.delete(stores[0]);
            return null;
        }
    }
}
