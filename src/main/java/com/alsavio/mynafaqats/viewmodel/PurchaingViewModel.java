/*
 * Gives screens access to Purchaing records through a PurchaingRepository created with the
 * Application context. Writes are forwarded directly. Each read fetches a LiveData for one filter,
 * either none, one category id, one sakab_id, or a category and product pair, and remembers it in
 * stroesList before returning it.
 */
package com.alsavio.mynafaqats.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.alsavio.mynafaqats.model.Purchaing;
import com.alsavio.mynafaqats.repostory.PurchaingRepository;

import java.util.List;

/**
 * To provide data to the UI of an activity or a fragment, the ViewModel calls the repository.
 */
public class PurchaingViewModel extends AndroidViewModel {

    private PurchaingRepository storesRepository;

    /**
     * Holds the LiveData of whichever read ran last; every overload and the search overwrite it.
     */
    private LiveData<List<Purchaing>> stroesList;

    public PurchaingViewModel(Application application) {
        super(application);

        storesRepository = new PurchaingRepository(application);


    }

    public void insert(Purchaing cat) {
        storesRepository.insert(cat);
    }

    public void update(Purchaing cat) {
        storesRepository.update(cat);
    }

    public void delete(Purchaing cat) {
        storesRepository.delete(cat);
    }

    public LiveData<List<Purchaing>> getStrorsList() {
        stroesList = storesRepository.getStoresList();
        return stroesList;
    }

    /**
     * Filters by a single id that the parameter names as a category and hands it to the
     * repository's getStoresList(int).
     */
    public LiveData<List<Purchaing>> getStrorsList(int category_id) {
        stroesList = storesRepository.getStoresList(category_id);
        return stroesList;
    }


    /**
     * Despite the ByType name, this overload passes a sakab_id to the repository.
     */
    public LiveData<List<Purchaing>> getStrorsListByType(int sakab_id) {
        stroesList = storesRepository.getStrorsListByType(sakab_id);
        return stroesList;
    }

    /**
     * Passes a category id and a product id together, for the repository to filter on both.
     */
    public LiveData<List<Purchaing>> getStrorsListByType(int cat_id,int prod_id) {
        stroesList = storesRepository.getStrorsListByType(cat_id,prod_id);
        return stroesList;
    }

    /**
     * Returns the matching Purchaing object directly, so the caller gets a snapshot rather than
     * updates.
     */
    public Purchaing getStores(int item_id) {

        return storesRepository.getStores(item_id);
    }


    public void insertAll(List<Purchaing> cat) {
        storesRepository.insertAll(cat);
    }

    public void deleteWhereExsist(List<Integer> cat) {
        storesRepository.deleteWhereExsist(cat);
    }

    public LiveData<List<Purchaing>> getStoreList(String searchString) {
        stroesList = storesRepository.getSearchList(searchString);
        return stroesList;
    }


}
