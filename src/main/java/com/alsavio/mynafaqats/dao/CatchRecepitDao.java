/*
 * Declares the data operations on the CatchRecepit table. Inserts of one row or a list replace
 * rows that conflict, and an entity can be deleted or updated by its key. Many rows can be deleted
 * at once by id. Reads return either live lists (all rows, rows for one customer_id, or rows whose
 * customer_name matches a LIKE pattern) or one row by id.
 */
package com.alsavio.mynafaqats.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.alsavio.mynafaqats.model.CatchRecepit;

import java.util.List;

@Dao
public interface CatchRecepitDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(CatchRecepit catchRecepit);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllProducts(List<CatchRecepit> categories);



    @Delete
    void delete(CatchRecepit catchRecepit);

    @Query("Delete from CatchRecepit where id in (:products)") // products are list of ids
    void deleteWithProducts(List<Integer> products);

    @Update
    void update(CatchRecepit catchRecepit);


    @Query("Select * from CatchRecepit order by id desc")
    LiveData<List<CatchRecepit>> getAllStores();


    /**
     * The argument is the whole LIKE pattern, so callers must add any % wildcards themselves.
     */
    @Query("SELECT * FROM CatchRecepit WHERE customer_name like  :customer_name")
    LiveData<List<CatchRecepit>> getAllSearchCartItem(String customer_name);


    @Query("Select * from CatchRecepit where id=:id order by id desc")
    CatchRecepit getStores(int id);


    @Query("Select * from CatchRecepit where customer_id = :cus_id order by id desc")
    LiveData<List<CatchRecepit>> getAllStores(int cus_id);
}
