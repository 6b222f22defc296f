/*
 * Room access to Purchaing entries: synchronous writes and a single-row lookup, plus LiveData
 * lists, newest first, of all entries or of those filtered by category, by type or by both.
 */
package com.alsavio.mynafaqats.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.alsavio.mynafaqats.model.Purchaing;

import java.util.List;

@Dao
public interface PurchaingDao {

    /**
     * REPLACE overwrites an entry with the same id and returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Purchaing purchaing);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllProducts(List<Purchaing> purchaings);

    @Delete
    void delete(Purchaing purchaing);

    /**
     * Deletes every listed id in one statement; ids with no row are ignored.
     */
    @Query("Delete from Purchaing where id in (:products)")
    void deleteWithProducts(List<Integer> products);

    @Update
    void update(Purchaing purchaing);

    @Query("Select * from Purchaing order by id desc")
    LiveData<List<Purchaing>> getAllStores();

    /**
     * name is the full LIKE pattern; nothing is added around it.
     */
    @Query("SELECT * FROM Purchaing WHERE name like :name")
    LiveData<List<Purchaing>> getAllSearchCartItem(String name);

    /**
     * Synchronous; null when no entry has this id.
     */
    @Query("Select * from Purchaing where id=:id order by id desc")
    Purchaing getStores(int id);

    /**
     * The entries of one category.
     */
    @Query("Select * from Purchaing where category_id = :category_id order by id desc")
    LiveData<List<Purchaing>> getAllStores(int category_id);

    /**
     * Entries of one type across every category, 1 for expenses and 2 for income.
     */
    @Query("Select * from Purchaing where type = :type order by id desc")
    LiveData<List<Purchaing>> getStrorsListByType(int type);

    /**
     * Both conditions must hold: one category and one type.
     */
    @Query("Select * from Purchaing where category_id = :cat_id and type = :type order by id desc")
    LiveData<List<Purchaing>> getStrorsListByType(int cat_id, int type);
}
