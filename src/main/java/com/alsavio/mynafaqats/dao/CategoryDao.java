/*
 * Declares the data operations on the Category table. Inserts replace rows that conflict, an
 * entity can be deleted or updated, and many rows can be deleted by id. Reads return live lists of
 * all rows, of one customer_id's rows, or of rows whose name matches a LIKE pattern, plus one row
 * by id and a lookup filtered by loc.
 */
package com.alsavio.mynafaqats.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.alsavio.mynafaqats.model.Category;

import java.util.List;

@Dao
public interface CategoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Category category);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllProducts(List<Category> category);



    @Delete
    void delete(Category category);

    @Query("Delete from Category where id in (:products)") // products are list of ids
    void deleteWithProducts(List<Integer> products);

    @Update
    void update(Category category);


    @Query("Select * from Category order by id desc")
    LiveData<List<Category>> getAllStores();


    /**
     * The name argument is the whole LIKE pattern, so callers supply any % wildcards.
     */
    @Query("SELECT * FROM Category WHERE name like  :name")
    LiveData<List<Category>> getAllSearchCartItem(String name);


    @Query("Select * from Category where id=:id order by id desc")
    Category getStores(int id);

    @Query("Select * from Category where loc=:loc")
    int getCount(String loc);


    @Query("Select * from Category where customer_id = :cus_id order by id desc")
    LiveData<List<Category>> getAllStores(int cus_id);
}
