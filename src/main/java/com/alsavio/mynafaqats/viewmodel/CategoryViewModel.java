/*
 * Lets screens read and change Category records by forwarding every call to a CategoryRepository
 * created with the Application context. Each read method fetches LiveData from the repository,
 * stores it in stroesList and returns it. Write methods just pass the entity or id list along.
 */
package com.alsavio.mynafaqats.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.alsavio.mynafaqats.model.Category;
import com.alsavio.mynafaqats.repostory.CategoryRepository;

import java.util.List;

/**
 * To provide data to the UI of an activity or a fragment, the ViewModel calls the repository.
 */
public class CategoryViewModel extends AndroidViewModel {

    private CategoryRepository storesRepository;

    /**
     * Replaced on each read call; it only ever refers to the LiveData of the last query made
     * through this ViewModel.
     */
    private LiveData<List<Category>> stroesList;

    public CategoryViewModel(Application application) {
        super(application);

        storesRepository = new CategoryRepository(application);


    }

    public void insert(Category cat) {
        storesRepository.insert(cat);
    }

    public void update(Category cat) {
        storesRepository.update(cat);
    }

    public void delete(Category cat) {
        storesRepository.delete(cat);
    }

    public LiveData<List<Category>> getStrorsList() {
        stroesList = storesRepository.getStoresList();
        return stroesList;
    }

    public LiveData<List<Category>> getStrorsList(int type) {
        stroesList = storesRepository.getStoresList(type);
        return stroesList;
    }

    /**
     * A one-off lookup by id that returns a plain Category, not a LiveData that would follow later
     * edits.
     */
    public Category getStores(int item_id) {

        return storesRepository.getStores(item_id);
    }


    public void insertAll(List<Category> cat) {
        storesRepository.insertAll(cat);
    }

    public void deleteWhereExsist(List<Integer> cat) {
        storesRepository.deleteWhereExsist(cat);
    }

    /**
     * The search string reaches the repository unchanged, so any wildcards must already be in it.
     */
    public LiveData<List<Category>> getStoreList(String searchString) {
        stroesList = storesRepository.getSearchList(searchString);
        return stroesList;
    }


}
