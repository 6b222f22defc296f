/*
 * Implements CatchRecepitDao against a RoomDatabase. The constructor builds three adapters holding
 * the INSERT OR REPLACE, DELETE by id and UPDATE by id statements; each binds an entity's nine
 * columns in a fixed order, and every write runs inside its own transaction. Reads bind their
 * arguments into a RoomSQLiteQuery and map each cursor row to a new CatchRecepit field by field.
 * for_him is converted between boolean and 0/1, and create_at and update_at go through Converters.
 * Three reads return LiveData that reruns the query when the CatchRecepit table changes, while
 * getStores queries once on the calling thread.
 */
package com.alsavio.mynafaqats.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alsavio.mynafaqats.model.CatchRecepit;
import com.alsavio.mynafaqats.uriles.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CatchRecepitDao_Impl implements CatchRecepitDao {
  // The database that every adapter and query runs against; the write methods also begin and end
  // their transactions on it.
  private final RoomDatabase __db;

  // Holds the insert statement from createQuery below, and its bind fills the nine placeholders
  // from one entity on each use.
  private final EntityInsertionAdapter<CatchRecepit> __insertionAdapterOfCatchRecepit;

  // Matches on id alone, so the other fields of the entity passed to delete do not affect which
  // row is removed.
  private final EntityDeletionOrUpdateAdapter<CatchRecepit> __deletionAdapterOfCatchRecepit;

  // Binds all nine columns for SET, then the id once more for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<CatchRecepit> __updateAdapterOfCatchRecepit;

  public CatchRecepitDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCatchRecepit = new EntityInsertionAdapter<CatchRecepit>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite picks a new row id. Any other id replaces
        // the row already holding it: inserting id 5 while row 5 exists drops that row and writes
        // the new values in its place.
        return "INSERT OR REPLACE INTO `CatchRecepit` (`id`,`name`,`customer_id`,`price`,`total`,`for_him`,`customer_name`,`create_at`,`update_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatchRecepit value) {
        // Placeholder indexes must follow the column list in createQuery; shifting one stores
        // every later value in the wrong column.
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.customer_id);
        stmt.bindLong(4, value.price);
        stmt.bindLong(5, value.total);
        final int _tmp;
        // Stored as 1 for true and 0 for false; the readers below turn any nonzero value back into
        // true.
        _tmp = value.for_him ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.customer_name == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.customer_name);
        }
        // Whatever Converters.dateToString returns is stored as text; a null result becomes SQL NULL.
        final String _tmp_1 = Converters.dateToString(value.create_at);
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        final String _tmp_2 = Converters.dateToString(value.update_at);
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfCatchRecepit = new EntityDeletionOrUpdateAdapter<CatchRecepit>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CatchRecepit` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatchRecepit value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfCatchRecepit = new EntityDeletionOrUpdateAdapter<CatchRecepit>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 9 carry the new values and the tenth selects the row. If no row has
        // that id, nothing is written and no error is raised.
        return "UPDATE OR ABORT `CatchRecepit` SET `id` = ?,`name` = ?,`customer_id` = ?,`price` = ?,`total` = ?,`for_him` = ?,`customer_name` = ?,`create_at` = ?,`update_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatchRecepit value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.customer_id);
        stmt.bindLong(4, value.price);
        stmt.bindLong(5, value.total);
        final int _tmp;
        _tmp = value.for_him ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.customer_name == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.customer_name);
        }
        final String _tmp_1 = Converters.dateToString(value.create_at);
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        final String _tmp_2 = Converters.dateToString(value.update_at);
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        // The WHERE id uses the entity's own id, which placeholder 1 also writes back, so the row
        // keeps its key.
        stmt.bindLong(10, value.id);
      }
    };
  }

  @Override
  public long insert(final CatchRecepit catchRecepit) {
    // Rejects a call made while a suspending transaction is open on this database, since this
    // blocking transaction would run outside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row; for an entity with id 0 this is the id SQLite just
      // assigned.
      final long _result = __insertionAdapterOfCatchRecepit.insertAndReturnId(catchRecepit);
      // Reached only if the insert did not throw; otherwise endTransaction in finally rolls the
      // transaction back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllProducts(final List<CatchRecepit> categories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure partway through leaves none of
      // its rows stored.
      __insertionAdapterOfCatchRecepit.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CatchRecepit catchRecepit) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of removed rows is not returned, so deleting an entity whose id has no row
      // passes silently.
      __deletionAdapterOfCatchRecepit.handle(catchRecepit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CatchRecepit catchRecepit) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the count of changed rows is dropped, so the caller cannot tell whether
      // any row matched.
      __updateAdapterOfCatchRecepit.handle(catchRecepit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<CatchRecepit>> getAllStores() {
    final String _sql = "Select * from CatchRecepit order by id desc";
    // Declares no arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData reruns call() on a background thread whenever the CatchRecepit table is changed
    // while it has active observers. The false flag means each run is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CatchRecepit"}, false, new Callable<List<CatchRecepit>>() {
      @Override
      public List<CatchRecepit> call() throws Exception {
        // Each run opens a fresh cursor on the same shared statement and closes it in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name on each run, so the order that SELECT * returns them in does
          // not matter; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfForHim = CursorUtil.getColumnIndexOrThrow(_cursor, "for_him");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name");
          final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
          final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
          // Sized to the row count so the list does not grow while rows are added.
          final List<CatchRecepit> _result = new ArrayList<CatchRecepit>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CatchRecepit _item;
            _item = new CatchRecepit();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            _item.customer_id = _cursor.getInt(_cursorIndexOfCustomerId);
            _item.price = _cursor.getInt(_cursorIndexOfPrice);
            _item.total = _cursor.getInt(_cursorIndexOfTotal);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfForHim);
            // Any nonzero stored value reads as true, not just 1.
            _item.for_him = _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _item.customer_name = null;
            } else {
              _item.customer_name = _cursor.getString(_cursorIndexOfCustomerName);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreateAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCreateAt);
            }
            // A NULL column reaches Converters.stringToDate as null.
            _item.create_at = Converters.stringToDate(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfUpdateAt);
            }
            _item.update_at = Converters.stringToDate(_tmp_2);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement serves every rerun of this LiveData, so it is released only when the
        // callable is finalized, not after each query.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<CatchRecepit>> getAllStores(final int cus_id) {
    final String _sql = "Select * from CatchRecepit where customer_id = ? order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // customer_id is bound once when the LiveData is made; watching another customer needs a new
    // call.
    _statement.bindLong(_argIndex, cus_id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"CatchRecepit"}, false, new Callable<List<CatchRecepit>>() {
      @Override
      public List<CatchRecepit> call() throws Exception {
        // Reruns reuse the customer_id bound above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfForHim = CursorUtil.getColumnIndexOrThrow(_cursor, "for_him");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name");
          final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
          final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
          final List<CatchRecepit> _result = new ArrayList<CatchRecepit>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CatchRecepit _item;
            _item = new CatchRecepit();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            _item.customer_id = _cursor.getInt(_cursorIndexOfCustomerId);
            _item.price = _cursor.getInt(_cursorIndexOfPrice);
            _item.total = _cursor.getInt(_cursorIndexOfTotal);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfForHim);
            _item.for_him = _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _item.customer_name = null;
            } else {
              _item.customer_name = _cursor.getString(_cursorIndexOfCustomerName);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreateAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCreateAt);
            }
            _item.create_at = Converters.stringToDate(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfUpdateAt);
            }
            _item.update_at = Converters.stringToDate(_tmp_2);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public CatchRecepit getStores(final int id) {
    final String _sql = "Select * from CatchRecepit where id=? order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Runs synchronously on the caller's thread, unlike the LiveData reads, so it blocks until the
    // query finishes.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfForHim = CursorUtil.getColumnIndexOrThrow(_cursor, "for_him");
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
      final CatchRecepit _result;
      // Only the first row is mapped; when no row has this id the method returns null and callers
      // must check for it.
      if(_cursor.moveToFirst()) {
        _result = new CatchRecepit();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        _result.customer_id = _cursor.getInt(_cursorIndexOfCustomerId);
        _result.price = _cursor.getInt(_cursorIndexOfPrice);
        _result.total = _cursor.getInt(_cursorIndexOfTotal);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfForHim);
        _result.for_him = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfCustomerName)) {
          _result.customer_name = null;
        } else {
          _result.customer_name = _cursor.getString(_cursorIndexOfCustomerName);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreateAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCreateAt);
        }
        _result.create_at = Converters.stringToDate(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUpdateAt);
        }
        _result.update_at = Converters.stringToDate(_tmp_2);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right away because this statement is used for this one query only.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<CatchRecepit>> getAllSearchCartItem(final String customer_name) {
    final String _sql = "SELECT * FROM CatchRecepit WHERE customer_name like  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and LIKE against NULL is never true, so the list stays empty.
    if (customer_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The value is bound as the LIKE pattern unchanged. "abc" matches only a customer_name equal
      // to it, ignoring ASCII case, while "%abc%" matches any name containing it.
      _statement.bindString(_argIndex, customer_name);
    }
    // Like the other live reads, the pattern bound above is reused on every rerun.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CatchRecepit"}, false, new Callable<List<CatchRecepit>>() {
      @Override
      public List<CatchRecepit> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfForHim = CursorUtil.getColumnIndexOrThrow(_cursor, "for_him");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name");
          final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
          final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
          final List<CatchRecepit> _result = new ArrayList<CatchRecepit>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CatchRecepit _item;
            _item = new CatchRecepit();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            _item.customer_id = _cursor.getInt(_cursorIndexOfCustomerId);
            _item.price = _cursor.getInt(_cursorIndexOfPrice);
            _item.total = _cursor.getInt(_cursorIndexOfTotal);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfForHim);
            _item.for_him = _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _item.customer_name = null;
            } else {
              _item.customer_name = _cursor.getString(_cursorIndexOfCustomerName);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreateAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCreateAt);
            }
            _item.create_at = Converters.stringToDate(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfUpdateAt);
            }
            _item.update_at = Converters.stringToDate(_tmp_2);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteWithProducts(final List<Integer> products) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built per call because the number of placeholders depends on the list size. For
    // ids [3, 7, 9] it becomes "Delete from CatchRecepit where id in (?,?,?)", with 3, 7 and 9
    // bound to indexes 1 to 3.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Delete from CatchRecepit where id in (");
    // A null list throws here, before any SQL is compiled or run.
    final int _inputSize = products.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled before the transaction opens; only the execution below runs inside it.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : products) {
      // A null element binds NULL, which equals no id, so it removes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      // Advances in step with the placeholders appended above, so the element count and
      // placeholder count always agree.
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // The number of deleted rows is not returned; ids with no matching row are skipped without
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Lists no converter classes; the Converters methods used above are called statically.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
