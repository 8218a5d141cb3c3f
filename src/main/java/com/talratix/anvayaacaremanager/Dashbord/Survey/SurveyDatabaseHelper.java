package com.talratix.anvayaacaremanager.Dashbord.Survey;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The device's store of survey answers, kept here until they are sent to the server.
 */
public class SurveyDatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_ANSWERS = "SurveyAnswers";
    public static final String COLUMN_SURVEY_ID = "SurveyID";
    public static final String COLUMN_QUESTION_ID = "QuestionID";
    public static final String COLUMN_ANSWER = "Answer";

    public SurveyDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_ANSWERS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_SURVEY_ID + " TEXT, " + COLUMN_QUESTION_ID + " TEXT, " + COLUMN_ANSWER + " TEXT)");
    }

    /**
     * Version 1 is the only schema, so there is nothing to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
