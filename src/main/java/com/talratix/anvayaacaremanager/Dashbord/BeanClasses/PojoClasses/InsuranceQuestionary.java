/*
 * Holds one response made of a code, a type, a data payload, a previous question ID, and next and
 * previous question payloads, each mapped to a JSON key through Gson's @SerializedName. Three of
 * these fields are typed Object, so their content is whatever the JSON reader builds for them, and
 * callers must inspect or cast it before use. The class only stores and returns values; nothing is
 * checked or derived.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsuranceQuestionary {

    /**
     * Typed Object rather than a fixed class, like nextQuestion and previousQuestion; it starts
     * null and stays null when the JSON has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private Object data = null;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("PreviousQuestionID")
    @Expose
    private String PreviousQuestionID;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("nextQuestion")
    @Expose
    private Object nextQuestion = null;

    @SerializedName("previousQuestion")
    @Expose
    private Object previousQuestion = null;

    /**
     *
     * @return
     * The type
     */
    public String getType() {
        return type;
    }

    /**
     *
     * @param type
     * The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     *
     * @return
     * The code
     */
    public String getCode() {
        return code;
    }

    /**
     *
     * @param code
     * The code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     *
     * @return
     * The data
     */
    public Object getData() {
        return data;
    }

    /**
     *
     * @param data
     * The data
     */
    public void setData(Object data) {
        this.data = data;
    }

    public Object getNextQuestion() {
        return nextQuestion;
    }

    public void setNextQuestion(Object nextQuestion) {
        this.nextQuestion = nextQuestion;
    }

    public Object getPreviousQuestion() {
        return previousQuestion;
    }

    public void setPreviousQuestion(Object previousQuestion) {
        this.previousQuestion = previousQuestion;
    }

    public String getPreviousQuestionID() {
        return PreviousQuestionID;
    }

    /**
     * The parameter differs from the field only in its first letter, which lets this unqualified
     * assignment reach the field; giving the parameter the field's exact name would make it assign
     * to itself.
     */
    public void setPreviousQuestionID(String previousQuestionID) {
        PreviousQuestionID = previousQuestionID;
    }


}
