/*
 * Holds a question's text, ID, type and status as plain Strings; this class does not interpret the
 * type or status values.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Models;

public class Questions {

    private String Question;

    private String QuestionID;

    private String Type;

    private String Status;



    /**
     * All four arguments are Strings, so callers must keep the order of question, ID, type and
     * status; a swap compiles silently.
     */
    public Questions(String question, String questionID, String type, String status){
        Question = question;
        QuestionID = questionID;
        Type = type;
        Status = status;

    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getQuestionID() {
        return QuestionID;
    }

    public void setQuestionID(String questionID) {
        QuestionID = questionID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getStatus() {
        return Status;
    }

    /**
     * Status can be replaced after construction, and nothing limits it to a fixed set of values.
     */
    public void setStatus(String status) {
        Status = status;
    }
}
