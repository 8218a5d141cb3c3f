/*
 * Wraps a code, a type and a list of Data rows, each describing one stage by ID, alias and level,
 * plus who created or last updated it and when. The class only stores and returns references.
 * Nothing orders the rows by StageLevel or checks that StageID values are unique, so duplicates
 * and any order survive as given. Calling toString on the outer object includes every row through
 * ArrayList.toString, and unset values print as null.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

import java.util.ArrayList;

public class DementiaStages {

    private String code;

    private ArrayList<Data> data;

    private String type;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ClassPojo [code = " + code + ", data = " + data + ", type = " + type + "]";
    }

    /**
     * A non-static inner class, so code outside DementiaStages creates one through an enclosing
     * instance, as in outer.new Data().
     */
    public class Data {

        private String UpdatedPersonID;

        private String CreatedPersonID;

        private String UpdatedDate;

        /**
         * DementiaVisitTasks.Stages also has a field with this name, but nothing here links the
         * two.
         */
        private String StageID;

        private String AliasName;

        private String __v;

        private String CreatedDate;

        private String _id;

        /**
         * Kept as a string, so sorting by it is textual: level 10 sorts before level 2 unless it
         * is parsed first.
         */
        private String StageLevel;

        public String getUpdatedPersonID() {
            return UpdatedPersonID;
        }

        public void setUpdatedPersonID(String UpdatedPersonID) {
            this.UpdatedPersonID = UpdatedPersonID;
        }

        public String getCreatedPersonID() {
            return CreatedPersonID;
        }

        public void setCreatedPersonID(String CreatedPersonID) {
            this.CreatedPersonID = CreatedPersonID;
        }

        public String getUpdatedDate() {
            return UpdatedDate;
        }

        public void setUpdatedDate(String UpdatedDate) {
            this.UpdatedDate = UpdatedDate;
        }

        public String getStageID() {
            return StageID;
        }

        public void setStageID(String StageID) {
            this.StageID = StageID;
        }

        public String getAliasName() {
            return AliasName;
        }

        public void setAliasName(String AliasName) {
            this.AliasName = AliasName;
        }

        public String get__v() {
            return __v;
        }

        public void set__v(String __v) {
            this.__v = __v;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String CreatedDate) {
            this.CreatedDate = CreatedDate;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getStageLevel() {
            return StageLevel;
        }

        public void setStageLevel(String StageLevel) {
            this.StageLevel = StageLevel;
        }

        /**
         * Prints all nine fields in declaration order; null values appear as null.
         */
        @Override
        public String toString() {
            return "ClassPojo [UpdatedPersonID = " + UpdatedPersonID + ", CreatedPersonID = " + CreatedPersonID + ", UpdatedDate = " + UpdatedDate + ", StageID = " + StageID + ", AliasName = " + AliasName + ", __v = " + __v + ", CreatedDate = " + CreatedDate + ", _id = " + _id + ", StageLevel = " + StageLevel + "]";
        }
    }
}
