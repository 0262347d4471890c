/*
 * Room data access for the wish_list table, whose deletes and update pick rows by product_id and
 * size_key. It inserts one item, deletes by product and size, by product, or all rows, rewrites a
 * row's size, lists rows newest first and counts them. Each write binds its arguments first, then
 * runs inside its own transaction. The four SharedSQLiteStatement fields are compiled once and
 * shared, so each use must acquire, execute, then release, in that order.
 */
package com.ixnevia.android.database.daos;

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
import java.util.List;

@SuppressWarnings("unchecked")
public final class WishListDao_Impl implements WishListDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<WishListItem> __insertionAdapterOfWishListItem;

  /**
   * A shared statement hands out one compiled statement per query. Every acquire must be paired
   * with a release, which the finally blocks below guarantee.
   */
  public final SharedSQLiteStatement __deleteItemStatement;

  public final SharedSQLiteStatement __deleteAllInstancesStatement;

  public final SharedSQLiteStatement __deleteAllStatement;

  public final SharedSQLiteStatement __updateRecordStatement;

  public WishListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWishListItem = new EntityInsertionAdapter<WishListItem>(__db) {
      @Override
      public String createQuery() {
        // On a clash with an existing row on a unique or primary key, the new item replaces that
        // row instead of failing.
        return "INSERT OR REPLACE INTO `wish_list` (`product_id`,`size_key`,`size`,`added_at`) VALUES (?,?,?,?)";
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
        // getAdded feeds the added_at column, which getAllItems later sorts on.
        stmt.bindLong(4, value.getAdded());
      }
    };
    this.__deleteItemStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wish_list WHERE product_id = ? AND size_key = ?";
        return _query;
      }
    };
    this.__deleteAllInstancesStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQLite, == is the same test as =, so this removes every size saved for the product.
        final String _query = "DELETE FROM wish_list WHERE product_id == ?";
        return _query;
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wish_list";
        return _query;
      }
    };
    this.__updateRecordStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE wish_list SET size_key = ?, size = ? WHERE product_id = ? AND size_key = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(WishListItem item) {
    // Unlike the deletes, insert uses the entity adapter rather than a shared statement. The
    // transaction still commits only if the insert returns normally.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWishListItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItem(String productId, String sizeKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteItemStatement.acquire();
    // Arguments are bound before the transaction begins. A null is bound as SQL NULL, and NULL =
    // NULL is not true in SQL, so a null productId or sizeKey deletes nothing.
    int _argIndex = 1;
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
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally keeps the shared statement reusable even when the delete throws.
      __deleteItemStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAllInstancesOfSingleItem(String productId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAllInstancesStatement.acquire();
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
      __deleteAllInstancesStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<WishListItem> getAllItems() {
    // Rows with the highest added_at come first.
    final String _sql = "SELECT * FROM wish_list ORDER BY added_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfSizeKey = CursorUtil.getColumnIndexOrThrow(_cursor, "size_key");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added_at");
      final List<WishListItem> _result = new ArrayList<WishListItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WishListItem _item;
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        final String _tmpSizeKey;
        _tmpSizeKey = _cursor.getString(_cursorIndexOfSizeKey);
        final String _tmpSize;
        _tmpSize = _cursor.getString(_cursorIndexOfSize);
        final long _tmpAdded;
        _tmpAdded = _cursor.getLong(_cursorIndexOfAdded);
        _item = new WishListItem(_tmpProductId,_tmpSizeKey,_tmpSize,_tmpAdded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Parameter order differs from placeholder order: the new values fill the SET slots 1 and 2, and
   * productId and the old sizeKey fill the WHERE slots 3 and 4. For example, updateRecord("p1",
   * "L", "Large", "M") turns row p1/M into p1/L with size Large. If no p1/M row exists, nothing
   * changes. added_at is untouched, so the row keeps its place in getAllItems.
   */
  @Override
  public void updateRecord(String productId, String newSizeKey, String newSize, String sizeKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateRecordStatement.acquire();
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
    if (sizeKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sizeKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateRecordStatement.release(_stmt);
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
      // COUNT(*) always yields one row, so the 0 branch only guards against an empty cursor. An
      // empty table returns 0 through getInt.
      if(_cursor.moveToFirst()) {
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
}
