/*
 * Connects screens to stored Customer records through a CustmorRepository built on the Application
 * context. Every method delegates to the repository, and the read methods also store the returned
 * LiveData in stroesList.
 */
package com.alsavio.mynafaqats.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.alsavio.mynafaqats.model.Customer;
import com.alsavio.mynafaqats.repostory.CustmorRepository;

import java.util.List;

/**
 * To provide data to the UI of an activity or a fragment, the ViewModel calls the repository.
 */
public class CustomerViewModel extends AndroidViewModel {

    private CustmorRepository storesRepository;

    /**
     * Reassigned by each list or search call, so it refers only to the latest query.
     */
    private LiveData<List<Customer>> stroesList;

    public CustomerViewModel(Application application) {
        super(application);

        storesRepository = new CustmorRepository(application);


    }

    public void insert(Customer cat) {
        storesRepository.insert(cat);
    }

    public void update(Customer cat) {
        storesRepository.update(cat);
    }

    public void delete(Customer cat) {
        storesRepository.delete(cat);
    }

    public LiveData<List<Customer>> getStrorsList() {
        stroesList = storesRepository.getStoresList();
        return stroesList;
    }

    public LiveData<List<Customer>> getStrorsList(int type) {
        stroesList = storesRepository.getStoresList(type);
        return stroesList;
    }

    /**
     * Gives back a plain Customer for the id, which will not update if the row changes later.
     */
    public Customer getStores(int item_id) {

        return storesRepository.getStores(item_id);
    }


    /**
     * SearchCustomerActivity calls this with the typed text wrapped as %text%, and the string is
     * passed on as is.
     */
    public LiveData<List<Customer>> getStoreList(String searchString) {
        stroesList = storesRepository.getSearchList(searchString);
        return stroesList;
    }


}
