/*
 * Stores and reads wish-list entries in the `wish_list` table through Room, one row per product
 * and size key. Each write binds its arguments into a shared prepared statement, runs it in its
 * own transaction, and releases the statement in a finally block so the next call can reuse it.
 * Reads build a fresh query, turn each cursor row into a WishListItem, and close the cursor and
 * release the query whether or not mapping throws. Every method first asserts that the caller is
 * not inside a suspending Room transaction, so these are blocking calls only.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnevia.android.database.model.WishListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WishListDaoImpl implements WishListDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<WishListItem> __insertionAdapterOfWishListItem;

  public final SharedSQLiteStatement __preparedStmtOfDeleteItem;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllInstancesOfSingleItem;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfUpdateRecord;

  public WishListDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter fills the four placeholders in column order: product_id, size_key, size,
    // added_at.
    this.__insertionAdapterOfWishListItem = new EntityInsertionAdapter<WishListItem>(__db) {
      @Override
      public String createQuery() {
        // IGNORE means a row that collides on a uniqueness constraint is skipped, so
        // re-adding an item leaves the existing entry untouched rather than failing.
        return "INSERT OR IGNORE INTO `wish_list` (`product_id`,`size_key`,`size`,`added_at`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WishListItem value) {
        if (value.getProductId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProductId());
        }
        if (value.getSizeKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSizeKey());
        }
        if (value.getSize() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSize());
        }
        // The added time is a primitive long, so it is always bound and never null.
        stmt.bindLong(4, value.getAdded());
      }
    };
    // Removes exactly one product and size pair.
    this.__preparedStmtOfDeleteItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wish_list WHERE product_id = ? AND size_key = ?";
        return _query;
      }
    };
    // In SQLite `==` is the same as `=`, so this removes every size key stored for one product.
    this.__preparedStmtOfDeleteAllInstancesOfSingleItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wish_list WHERE product_id == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wish_list";
        return _query;
      }
    };
    // The first two placeholders are the new values and the last two select the row to change.
    this.__preparedStmtOfUpdateRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE wish_list SET size_key = ?, size = ? WHERE product_id = ? AND size_key = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final WishListItem item) {
    // Throws if called inside a suspending Room transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWishListItem.insert(item);
      // The work commits only if this line is reached. If insert throws, endTransaction rolls the
      // transaction back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItem(final String productId, final String sizeKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItem.acquire();
    int _argIndex = 1;
    // A null argument binds SQL NULL, and `product_id = NULL` is never true, so passing null
    // deletes nothing.
    if (productId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, productId);
    }
    _argIndex = 2;
    if (sizeKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sizeKey);
    }
    __db.beginTransaction();
    try {
      // The number of affected rows is discarded, so callers cannot tell whether a row existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement goes back to its shared holder only after the transaction ends, and the
      // finally block makes sure it is returned even when the delete throws.
      __preparedStmtOfDeleteItem.release(_stmt);
    }
  }

  @Override
  public void deleteAllInstancesOfSingleItem(final String productId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllInstancesOfSingleItem.acquire();
    int _argIndex = 1;
    if (productId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, productId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllInstancesOfSingleItem.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void updateRecord(final String productId, final String newSizeKey, final String newSize,
      final String currentSizeKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecord.acquire();
    // Bind order follows the SQL, not the parameter list: new values go in slots 1 and 2, then
    // productId in 3 and currentSizeKey in 4.
    int _argIndex = 1;
    if (newSizeKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newSizeKey);
    }
    _argIndex = 2;
    if (newSize == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newSize);
    }
    _argIndex = 3;
    if (productId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, productId);
    }
    _argIndex = 4;
    if (currentSizeKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, currentSizeKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRecord.release(_stmt);
    }
  }

  @Override
  public List<WishListItem> getAllItems() {
    final String _sql = "SELECT * FROM wish_list ORDER BY added_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs without a cancellation signal and without copying the cursor into memory
    // first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. A missing column throws
      // instead of reading the wrong data.
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfSizeKey = CursorUtil.getColumnIndexOrThrow(_cursor, "size_key");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added_at");
      // Presized to the row count so the list does not grow while the rows are added.
      final List<WishListItem> _result = new ArrayList<WishListItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WishListItem _item;
        final String _tmpProductId;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmpProductId = null;
        } else {
          _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        }
        final String _tmpSizeKey;
        if (_cursor.isNull(_cursorIndexOfSizeKey)) {
          _tmpSizeKey = null;
        } else {
          _tmpSizeKey = _cursor.getString(_cursorIndexOfSizeKey);
        }
        final String _tmpSize;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getString(_cursorIndexOfSize);
        }
        final long _tmpAdded;
        _tmpAdded = _cursor.getLong(_cursorIndexOfAdded);
        _item = new WishListItem(_tmpProductId,_tmpSizeKey,_tmpSize,_tmpAdded);
        _result.add(_item);
      }
      // An empty table yields an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int wishlistCount() {
    final String _sql = "SELECT COUNT(*) FROM wish_list";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, because every column maps to a String or a long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
