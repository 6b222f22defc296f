/*
 * Wraps the UserDao of the WateringDatabase instance. Inserts, updates, deletes, bulk inserts and
 * id-list deletes each start a one-off AsyncTask and return before the write finishes, with no
 * callback. getStoresList and getSearchList return the DAO's LiveData, and getStoresList also
 * keeps its result in storeslist. getStores queries on the calling thread.
 */
package com.alsavio.mynafaqats.repostory;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.alsavio.mynafaqats.dao.UserDao;
import com.alsavio.mynafaqats.db.WateringDatabase;
import com.alsavio.mynafaqats.model.User;

import java.util.List;

public class UserRepository {
    private UserDao customerDao;
    /**
     * Set by getStoresList and not read anywhere else.
     */
    private LiveData<List<User>> storeslist;

    public UserRepository(Application application) {
        WateringDatabase db = WateringDatabase.getInstance(application);

        customerDao = db.userDao();

    }

    /**
     * Returns before the row is written. Writes started through execute run one at a time in call
     * order under AsyncTask's default serial executor.
     */
    public void insert(User stores) {
        new InsertStores(customerDao).execute(stores);

    }

    public void update(User stores) {
        new UpdateStores(customerDao).execute(stores);
    }

    public void delete(User stores) {
        new DeleteStores(customerDao).execute(stores);
    }

    public LiveData<List<User>> getStoresList() {
        storeslist = customerDao.getAllStores();
        return storeslist;
    }

    /**
     * Synchronous, on whatever thread calls it.
     */
    public User getStores(int stores_id) {
        return customerDao.getStores( stores_id);
    }

    /**
     * The list is sent as a single argument, which the task reads as index 0.
     */
    public void insertAll(List<User> stores) {
        new InsertAllProductAsyncTask(customerDao).execute(stores);
    }

    /**
     * The ids go as one list to deleteWithProducts on a background thread.
     */
    public void deleteWhereExsist(List<Integer> stores) {
        new DeleteWhereExssistProductsAsyncTask(customerDao).execute(stores);
    }
    /**
     * The search string reaches the DAO unchanged.
     */
    public LiveData<List<User>> getSearchList(String searchString) {
        return customerDao.getAllSearchCartItem(searchString);
    }

    /**
     * Inner, non-static, so each task keeps this repository reachable while it runs.
     */
    private class DeleteWhereExssistProductsAsyncTask extends AsyncTask<List<Integer>, Void, Void> {
        private UserDao storesDao;

        public DeleteWhereExssistProductsAsyncTask(UserDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(List<Integer>... products) {
            storesDao.deleteWithProducts(products[0]);
            return null;
        }
    }

    private class InsertAllProductAsyncTask extends AsyncTask<List<User>, Void, Void> {

        private UserDao storesDao;

        public InsertAllProductAsyncTask(UserDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(List<User>... stores) {
            storesDao.insertAllProducts(stores[0]);
            return null;
        }
    }

    /**
     * Each single-record task reads only stores[0], so one execute call handles one User.
     */
    class UpdateStores extends AsyncTask<User, Void, Void> {
        UserDao storesDao;

        public UpdateStores(UserDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(User... stores) {
            storesDao.update(stores[0]);
            return null;
        }
    }

    class InsertStores extends AsyncTask<User, Void, Void> {
        UserDao storesDao;

        public InsertStores(UserDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(User... stores) {
            storesDao.insert(stores[0]);
            return null;
        }
    }

    class DeleteStores extends AsyncTask<User, Void, Void> {
        UserDao storesDao;

        public DeleteStores(UserDao storesDao) {
            this.storesDao = storesDao;
        }

        @Override
        protected Void doInBackground(User... stores) {
            storesDao.delete(stores[0]);
            return null;
        }
    }
}
