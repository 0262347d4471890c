/*
 * Records which products were viewed and when in the recently_viewed table, and reads them back
 * newest first. Single-row inserts and deletes and a delete-all each run in their own transaction,
 * through adapters and a shared statement built once in the constructor. Two reads share the same
 * row mapping: one returns every row, and the other caps the count with a bound LIMIT. An insert
 * that clashes on a key or unique column replaces the existing row rather than failing.
 */
package com.ixnevia.android.database.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnevia.android.database.model.RecentlyViewedItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class RecentlyViewedDao_Impl implements RecentlyViewedDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<RecentlyViewedItem> __insertionAdapterOfRecentlyViewedItem;

  public final EntityDeletionOrUpdateAdapter<RecentlyViewedItem> __deletionAdapterOfRecentlyViewedItem;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllFromRecentlyViewed;

  public RecentlyViewedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentlyViewedItem = new EntityInsertionAdapter<RecentlyViewedItem>(__db) {
      @Override
      public String createQuery() {
        // The viewed time goes into the timestamp column, which both reads sort on.
        return "INSERT OR REPLACE INTO `recently_viewed` (`product_id`,`timestamp`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentlyViewedItem value) {
        if (value.getProductId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProductId());
        }
        // The viewed time is bound with bindLong and no null check, unlike the product id.
        stmt.bindLong(2, value.getViewedOn());
      }
    };
    this.__deletionAdapterOfRecentlyViewedItem = new EntityDeletionOrUpdateAdapter<RecentlyViewedItem>(__db) {
      @Override
      public String createQuery() {
        // Deletes match on product_id alone; the timestamp of the passed item plays no part.
        return "DELETE FROM `recently_viewed` WHERE `product_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentlyViewedItem value) {
        if (value.getProductId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProductId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllFromRecentlyViewed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recently_viewed";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RecentlyViewedItem items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One row in one transaction; if the insert throws, the transaction is never marked
      // successful and endTransaction rolls it back.
      __insertionAdapterOfRecentlyViewedItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RecentlyViewedItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRecentlyViewedItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllFromRecentlyViewed() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the reused
    // statement is returned on every path.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFromRecentlyViewed.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllFromRecentlyViewed.release(_stmt);
    }
  }

  @Override
  public List<RecentlyViewedItem> getAllItems() {
    // Newest first: a larger timestamp sorts earlier, so rows with timestamps 900, 2000 and 1500
    // come back as 2000, 1500, 900.
    final String _sql = "SELECT * FROM recently_viewed ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfViewedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<RecentlyViewedItem> _result = new ArrayList<RecentlyViewedItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RecentlyViewedItem _item;
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        final long _tmpViewedOn;
        // The timestamp is read with getLong, so the item always receives a number for it.
        _tmpViewedOn = _cursor.getLong(_cursorIndexOfViewedOn);
        _item = new RecentlyViewedItem(_tmpProductId,_tmpViewedOn);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RecentlyViewedItem> getLastItems(final int limit) {
    // Same ordering as getAllItems, cut to the first limit rows. With limit 2 and timestamps 900,
    // 1500 and 2000, the result holds the 2000 and 1500 items, and limit 0 gives an empty list.
    final String _sql = "SELECT * FROM recently_viewed ORDER BY timestamp DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int limit is widened to long for binding. SQLite treats a negative LIMIT as no upper
    // bound, so every row is returned.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfViewedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<RecentlyViewedItem> _result = new ArrayList<RecentlyViewedItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RecentlyViewedItem _item;
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        final long _tmpViewedOn;
        _tmpViewedOn = _cursor.getLong(_cursorIndexOfViewedOn);
        _item = new RecentlyViewedItem(_tmpProductId,_tmpViewedOn);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query object are freed even if a column lookup or mapping
      // step throws.
      _cursor.close();
      _statement.release();
    }
  }
}
