package app.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnevia.android.database.model.InboxItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InboxDao_Impl implements InboxDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<InboxItem> __insertionAdapterOfInboxItem;

  private final SharedSQLiteStatement __preparedStmtOfMarkAsRead;

  private final SharedSQLiteStatement __preparedStmtOfUpdateExpiredMessages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExpiredMessages;

  public InboxDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInboxItem = new EntityInsertionAdapter<InboxItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `inbox_messages` (`primaryKey`,`title`,`message`,`image`,`action`,`time`,`expiry`,`unread`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InboxItem value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getTitle());
        stmt.bindString(3, value.getMessage());
        stmt.bindString(4, value.getImage());
        stmt.bindString(5, value.getAction());
        stmt.bindLong(6, value.getTime());
        if (value.getExpiry() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getExpiry());
        }
        stmt.bindLong(8, value.getUnread() ? 1 : 0);
      }
    };
    this.__preparedStmtOfMarkAsRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE inbox_messages SET unread = 0 WHERE primaryKey = ?";
      }
    };
    this.__preparedStmtOfUpdateExpiredMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE inbox_messages SET unread = 0 WHERE (expiry < ?) OR (time < ?)";
      }
    };
    this.__preparedStmtOfDeleteExpiredMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM inbox_messages WHERE expiry < ? OR (expiry IS NULL AND time < ?)";
      }
    };
  }

  @Override
  public void insert(final InboxItem inboxItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInboxItem.insert(inboxItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private void execute(final SharedSQLiteStatement statement, final long... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    for (int i = 0; i < args.length; i++) {
      _stmt.bindLong(i + 1, args[i]);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  @Override
  public void markAsRead(final int primariKey) {
    execute(__preparedStmtOfMarkAsRead, primariKey);
  }

  @Override
  public void updateExpiredMessages(final long expiryDate) {
    execute(__preparedStmtOfUpdateExpiredMessages, expiryDate, expiryDate);
  }

  @Override
  public void deleteExpiredMessages(final long deleteDate) {
    execute(__preparedStmtOfDeleteExpiredMessages, deleteDate, deleteDate);
  }

  @Override
  public LiveData<List<InboxItem>> getAllInboxItem() {
    final String _sql = "SELECT * FROM inbox_messages";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"inbox_messages"}, false, new Callable<List<InboxItem>>() {
      @Override
      public List<InboxItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry");
          final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
          final List<InboxItem> _result = new ArrayList<InboxItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Long _tmpExpiry = _cursor.isNull(_cursorIndexOfExpiry) ? null : _cursor.getLong(_cursorIndexOfExpiry);
            _result.add(new InboxItem(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfTitle),
                _cursor.getString(_cursorIndexOfMessage), _cursor.getString(_cursorIndexOfImage),
                _cursor.getString(_cursorIndexOfAction), _cursor.getLong(_cursorIndexOfTime), _tmpExpiry,
                _cursor.getInt(_cursorIndexOfUnread) != 0));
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
  public LiveData<Integer> getUnreadCount() {
    final String _sql = "SELECT count(*) FROM inbox_messages WHERE unread = 1 AND (expiry > strftime('%s','now') OR time > strftime('%s','now'))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"inbox_messages"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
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
}
