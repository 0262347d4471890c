/*
 * Keeps each user's followed categories in the personalised_categories table, where queries select
 * a user through the email column. The constructor prepares three statements: an insert adapter
 * for whole rows, a delete adapter that removes one row by id, and a shared statement that removes
 * every row for one email. Each write runs inside its own transaction, which commits only after
 * its statement succeeds. Reads bind the user value and map each row back into a PersonaliseItem.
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

import com.ixnevia.android.database.model.PersonaliseItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PersonaliseDao_Impl implements PersonaliseDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<PersonaliseItem> __insertionAdapterOfPersonaliseItem;

  public final EntityDeletionOrUpdateAdapter<PersonaliseItem> __deletionAdapterOfPersonaliseItem;

  public final SharedSQLiteStatement __preparedStmtOfClearCategories;

  public PersonaliseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPersonaliseItem = new EntityInsertionAdapter<PersonaliseItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `personalised_categories` (`id`,`division_name`,`category_name`,`email`) VALUES (?,?,?,?)";
      }

      // Bind indexes follow the column order of the insert: 1 id, 2 division_name, 3
      // category_name, 4 email.
      @Override
      public void bind(SupportSQLiteStatement stmt, PersonaliseItem value) {
        // A null id is bound as SQL NULL; each other nullable field follows the same pattern.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getDivision() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDivision());
        }
        if (value.getCategoryName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategoryName());
        }
        // getUserId fills the email column, so the userId arguments of clearCategories and
        // getFollowedCategories are matched against email.
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
      }
    };
    // Deletes by id only. An item with a null id binds NULL, and because NULL = NULL is not true
    // in SQL, it removes no row.
    this.__deletionAdapterOfPersonaliseItem = new EntityDeletionOrUpdateAdapter<PersonaliseItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `personalised_categories` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PersonaliseItem value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfClearCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM personalised_categories WHERE email = ?";
        return _query;
      }
    };
  }

  @Override
  public void addCategory(final List<PersonaliseItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go in under one transaction. If any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the rows already written.
      __insertionAdapterOfPersonaliseItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCategory(final PersonaliseItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPersonaliseItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearCategories(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCategories.acquire();
    // A null userId binds NULL, and email = NULL matches no row, so nothing is cleared.
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement goes back for reuse only after the transaction has ended, whether or
      // not the delete succeeded.
      __preparedStmtOfClearCategories.release(_stmt);
    }
  }

  @Override
  public List<PersonaliseItem> getFollowedCategories(final String userId) {
    // Rows come back in ascending id order; a null userId or a user with no rows gives an empty
    // list.
    final String _sql = "SELECT * FROM personalised_categories WHERE email = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division_name");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final List<PersonaliseItem> _result = new ArrayList<PersonaliseItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PersonaliseItem _item;
        final Long _tmpId;
        // The id is checked with isNull first because getLong cannot report NULL; the nullable
        // Long keeps that case distinct.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpDivision;
        _tmpDivision = _cursor.getString(_cursorIndexOfDivision);
        final String _tmpCategoryName;
        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item = new PersonaliseItem(_tmpId,_tmpDivision,_tmpCategoryName,_tmpUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even when mapping throws, for example
      // when getColumnIndexOrThrow finds a column missing.
      _cursor.close();
      _statement.release();
    }
  }
}
