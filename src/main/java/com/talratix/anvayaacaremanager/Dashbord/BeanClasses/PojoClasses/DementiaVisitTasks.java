/*
 * Wraps a code, a type and a list of Data rows. Each row names a task and its activity and carries
 * a list of Stages, and each stage holds a status, a StageID and a list of instruction strings.
 * The nesting runs outer to Data to Stages to Instruction, all held in ArrayLists that are stored
 * and returned by reference. A change made through a list returned by a getter therefore shows up
 * in the object. Both inner classes are non-static members of DementiaVisitTasks, so creating
 * either needs an enclosing instance.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

import java.util.ArrayList;

public class DementiaVisitTasks {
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
     * It shares its simple name with the Data classes of the other holders, so imports must refer
     * to DementiaVisitTasks.Data when more than one is in scope.
     */
    public class Data {

        private String UpdatedPersonID;

        private String TaskID;

        private String ActivityName;

        private String CreatedPersonID;

        private String TaskName;

        private String UpdatedDate;

        private String ActivityID;

        private String CreatedDate;

        /**
         * The field has the same name as its element type. Java resolves ArrayList<Stages> to the
         * inner class because type names and field names live apart. The fully qualified name in
         * the getter and setter points to the same inner class.
         */
        private ArrayList<Stages> Stages;

        private String _id;

        public String getUpdatedPersonID() {
            return UpdatedPersonID;
        }

        public void setUpdatedPersonID(String UpdatedPersonID) {
            this.UpdatedPersonID = UpdatedPersonID;
        }

        public String getTaskID() {
            return TaskID;
        }

        public void setTaskID(String TaskID) {
            this.TaskID = TaskID;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String ActivityName) {
            this.ActivityName = ActivityName;
        }

        public String getCreatedPersonID() {
            return CreatedPersonID;
        }

        public void setCreatedPersonID(String CreatedPersonID) {
            this.CreatedPersonID = CreatedPersonID;
        }

        public String getTaskName() {
            return TaskName;
        }

        public void setTaskName(String TaskName) {
            this.TaskName = TaskName;
        }

        public String getUpdatedDate() {
            return UpdatedDate;
        }

        public void setUpdatedDate(String UpdatedDate) {
            this.UpdatedDate = UpdatedDate;
        }

        public String getActivityID() {
            return ActivityID;
        }

        public void setActivityID(String ActivityID) {
            this.ActivityID = ActivityID;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String CreatedDate) {
            this.CreatedDate = CreatedDate;
        }

        /**
         * Returns the stored list itself, or null if setStages was never called.
         */
        public ArrayList<com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.DementiaVisitTasks.Stages> getStages() {
            return Stages;
        }

        public void setStages(ArrayList<com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.DementiaVisitTasks.Stages> Stages) {
            this.Stages = Stages;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        /**
         * In this text the Stages list is labelled Stage, so a search of the output must look for
         * Stage =. Each stage prints through its own toString, and unset fields print as null.
         */
        @Override
        public String toString() {
            return "ClassPojo [UpdatedPersonID = " + UpdatedPersonID + ", TaskID = " + TaskID + ", ActivityName = " + ActivityName + ", CreatedPersonID = " + CreatedPersonID + ", TaskName = " + TaskName + ", UpdatedDate = " + UpdatedDate + ", ActivityID = " + ActivityID + ", CreatedDate = " + CreatedDate + ", Stage = " + Stages + ", _id = " + _id + "]";
        }
    }

    /**
     * One stage entry inside a Data row. Its StageID is text, and nothing here checks it against
     * any list of stage definitions.
     */
    public class Stages {
        private String Status;

        private String StageID;

        private String _id;

        /**
         * A plain list of strings, stored by reference and null until set. In toString it prints
         * as, for example, [a, b].
         */
        private ArrayList<String> Instruction;

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getStageID() {
            return StageID;
        }

        public void setStageID(String StageID) {
            this.StageID = StageID;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public ArrayList<String> getInstruction() {
            return Instruction;
        }

        public void setInstruction(ArrayList<String> Instruction) {
            this.Instruction = Instruction;
        }

        /**
         * Prints all four fields in declaration order, with the instruction list expanded.
         */
        @Override
        public String toString() {
            return "ClassPojo [Status = " + Status + ", StageID = " + StageID + ", _id = " + _id + ", Instruction = " + Instruction + "]";
        }
    }
}
