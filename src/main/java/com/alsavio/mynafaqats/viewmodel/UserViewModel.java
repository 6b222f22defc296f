/*
 * Gives screens access to stored User records by forwarding each call to a UserRepository built on
 * the Application context. The full-list and search reads store their LiveData in stroesList and
 * return it, and writes go straight to the repository.
 */
package com.alsavio.mynafaqats.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.alsavio.mynafaqats.model.User;
import com.alsavio.mynafaqats.repostory.UserRepository;

import java.util.List;

/**
 * To provide data to the UI of an activity or a fragment, the ViewModel calls the repository.
 */

public class UserViewModel extends AndroidViewModel {

    private UserRepository storesRepository;

    /**
     * Overwritten by getStrorsList and getStoreList, so it holds the LiveData from the most recent
     * of those calls.
     */
    private LiveData<List<User>> stroesList;

    public UserViewModel(Application application) {
        super(application);

        storesRepository = new UserRepository(application);


    }

    public void insert(User cat) {
        storesRepository.insert(cat);
    }

    public void update(User cat) {
        storesRepository.update(cat);
    }

    public void delete(User cat) {
        storesRepository.delete(cat);
    }

    public LiveData<List<User>> getStrorsList() {
        stroesList = storesRepository.getStoresList();
        return stroesList;
    }

    /**
     * Returns a plain User for the given id, not an observable one, so later changes to that row
     * are not seen.
     */
    public User getStores(int item_id) {

        return storesRepository.getStores(item_id);
    }


    public void insertAll(List<User> cat) {
        storesRepository.insertAll(cat);
    }

    public void deleteWhereExsist(List<Integer> cat) {
        storesRepository.deleteWhereExsist(cat);
    }

    public LiveData<List<User>> getStoreList(String searchString) {
        stroesList = storesRepository.getSearchList(searchString);
        return stroesList;
    }

}
