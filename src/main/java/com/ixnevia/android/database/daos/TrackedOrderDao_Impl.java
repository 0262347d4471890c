/*
 * Room data access for the tracked_order table. Writes go through one insertion adapter, built
 * once in the constructor and reused, and each batch runs inside a single transaction. Reads map
 * each cursor row onto the item's three-argument constructor. Each read acquires a pooled query
 * and releases it, along with the cursor, in a finally block.
 */
package com.ixnevia.android.database.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnevia.android.database.model.TrackedOrderItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TrackedOrderDao_Impl implements TrackedOrderDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TrackedOrderItem> __insertionAdapterOfTrackedOrderItem;

  public TrackedOrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, a row that clashes with an existing row on a unique or primary key
    // replaces that row instead of failing.
    this.__insertionAdapterOfTrackedOrderItem = new EntityInsertionAdapter<TrackedOrderItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tracked_order` (`order_no`,`status`,`status_last_updated`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackedOrderItem value) {
        // Placeholders are 1-based and follow the column list: order_no, status,
        // status_last_updated. A null string is bound as SQL NULL. The timestamp is a primitive
        // long, so it is always bound.
        if (value.getOrderNo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrderNo());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStatus());
        }
        stmt.bindLong(3, value.getStatusLastUpdated());
      }
    };
  }

  @Override
  public void insertOrders(List<TrackedOrderItem> orders) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the batch. An empty list commits with no
    // rows written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrackedOrderItem.insert(orders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TrackedOrderItem> getAllOrders() {
    final String _sql = "SELECT * FROM tracked_order";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name, so the column order of SELECT * does not matter. A missing
      // column throws.
      final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "order_no");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStatusLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "status_last_updated");
      final List<TrackedOrderItem> _result = new ArrayList<TrackedOrderItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrackedOrderItem _item;
        final String _tmpOrderNo;
        _tmpOrderNo = _cursor.getString(_cursorIndexOfOrderNo);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        final long _tmpStatusLastUpdated;
        _tmpStatusLastUpdated = _cursor.getLong(_cursorIndexOfStatusLastUpdated);
        _item = new TrackedOrderItem(_tmpOrderNo,_tmpStatus,_tmpStatusLastUpdated);
        _result.add(_item);
      }
      return _result;
    } finally {
      // This runs on success and on exception, so the cursor is always closed and the pooled query
      // returned.
      _cursor.close();
      _statement.release();
    }
  }
}
