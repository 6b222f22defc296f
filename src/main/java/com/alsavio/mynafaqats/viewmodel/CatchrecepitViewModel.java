/*
 * Gives screens access to stored CatchRecepit records by passing each call on to a
 * CatchRecepitRepository. The repository is built from the Application, so it does not hold on to
 * any one activity. Reads return the repository's LiveData and also keep it in stroesList, while
 * inserts, updates and deletes go straight through.
 */
package com.alsavio.mynafaqats.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.alsavio.mynafaqats.model.CatchRecepit;
import com.alsavio.mynafaqats.repostory.CatchRecepitRepository;

import java.util.List;

/**
 * To provide data to the UI of an activity or a fragment, the ViewModel calls the repository.
 */
public class CatchrecepitViewModel  extends AndroidViewModel {

    private CatchRecepitRepository storesRepository;

    /**
     * Overwritten by every list or search call, so it holds only the LiveData from the latest
     * request.
     */
    private LiveData<List<CatchRecepit>> stroesList;


    public CatchrecepitViewModel (Application application) {
        super(application);

        storesRepository = new CatchRecepitRepository (application);


    }

    public void insert(CatchRecepit cat) {
        storesRepository.insert(cat);
    }

    public void update(CatchRecepit cat) {
        storesRepository.update(cat);
    }

    public void delete(CatchRecepit cat) {
        storesRepository.delete(cat);
    }

    public LiveData<List<CatchRecepit>> getStrorsList() {
        stroesList = storesRepository.getStoresList();
        return stroesList;
    }

    public LiveData<List<CatchRecepit>> getStrorsList(int type) {
        stroesList = storesRepository.getStoresList(type);
        return stroesList;
    }
    /**
     * Returns the record itself rather than LiveData, so the caller sees no later change to the
     * stored row.
     */
    public CatchRecepit getStores(int item_id) {

        return storesRepository.getStores(item_id);
    }


    public void insertAll(List<CatchRecepit> cat) {
        storesRepository.insertAll(cat);
    }

    public void deleteWhereExsist(List<Integer> cat) {
        storesRepository.deleteWhereExsist(cat);
    }

    /**
     * Uses the pattern as given; SearchCatchRecipitActivity wraps the user's text as %text% before
     * calling.
     */
    public LiveData<List<CatchRecepit>> getStoreList(String searchString) {
        stroesList = storesRepository.getSearchList(searchString);
        return stroesList;
    }


}
