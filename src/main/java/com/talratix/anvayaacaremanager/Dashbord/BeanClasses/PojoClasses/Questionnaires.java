/*
 * Models a response whose data is a list of question records. Each Data entry holds a question's
 * text, its IDs, type and status, and who created or last updated it and when, all as Strings. No
 * field is annotated, so a mapper working from field names must find keys spelled like
 * "QuestionID", "__v" or "_id". The classes only store and print values; no ordering, validation
 * or lookup happens here.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

import java.util.ArrayList;

public class Questionnaires
{
    private String code;

    /**
     * The same ArrayList the setter received, returned without copying; null until set.
     */
    private ArrayList<Data> data;

    private String type;

    public String getCode ()
    {
        return code;
    }

    public void setCode (String code)
    {
        this.code = code;
    }

    public ArrayList<Data> getData ()
    {
        return data;
    }

    public void setData (ArrayList<Data> data)
    {
        this.data = data;
    }

    public String getType ()
    {
        return type;
    }

    public void setType (String type)
    {
        this.type = type;
    }

    @Override
    public String toString()
    {
        // With code "1", an empty list and type "x" this gives "ClassPojo [code = 1, data = [],
        // type = x]"; list elements print through Data.toString.
        return "ClassPojo [code = "+code+", data = "+data+", type = "+type+"]";
    }

    /**
     * Non-static inner class; each entry keeps a reference to an enclosing Questionnaires. Its
     * Type field is separate from the outer class's lower-case type field.
     */
    public class Data
    {
        /**
         * Dates are unparsed Strings, so sorting by them compares text, not time, unless the
         * caller parses them first.
         */
        private String CreatedDate;

        private String CreatedPersonID;

        private String CreatedPersonName;

        private String Question;

        private String QuestionID;

        private String Status;

        private String Type;

        private String UpdatedDate;

        private String UpdatedPersonID;

        private String UpdatedPersonName;

        /**
         * __v and _id map by name to keys spelled the same way, and the accessors keep the
         * underscores, giving get__v and get_id.
         */
        private String __v;

        private String _id;

        public String getUpdatedPersonID ()
        {
            return UpdatedPersonID;
        }

        public void setUpdatedPersonID (String UpdatedPersonID)
        {
            this.UpdatedPersonID = UpdatedPersonID;
        }

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
        }

        public String getType ()
        {
            return Type;
        }

        public void setType (String Type)
        {
            this.Type = Type;
        }

        public String getCreatedPersonID ()
        {
            return CreatedPersonID;
        }

        public void setCreatedPersonID (String CreatedPersonID)
        {
            this.CreatedPersonID = CreatedPersonID;
        }

        public String getQuestionID ()
        {
            return QuestionID;
        }

        public void setQuestionID (String QuestionID)
        {
            this.QuestionID = QuestionID;
        }

        public String getUpdatedDate ()
        {
            return UpdatedDate;
        }

        public void setUpdatedDate (String UpdatedDate)
        {
            this.UpdatedDate = UpdatedDate;
        }

        public String get__v ()
        {
            return __v;
        }

        public void set__v (String __v)
        {
            this.__v = __v;
        }

        public String getCreatedDate ()
        {
            return CreatedDate;
        }

        public void setCreatedDate (String CreatedDate)
        {
            this.CreatedDate = CreatedDate;
        }

        public String getCreatedPersonName ()
        {
            return CreatedPersonName;
        }

        public void setCreatedPersonName (String CreatedPersonName)
        {
            this.CreatedPersonName = CreatedPersonName;
        }

        public String getQuestion ()
        {
            return Question;
        }

        public void setQuestion (String Question)
        {
            this.Question = Question;
        }

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        public String getUpdatedPersonName ()
        {
            return UpdatedPersonName;
        }

        public void setUpdatedPersonName (String UpdatedPersonName)
        {
            this.UpdatedPersonName = UpdatedPersonName;
        }

        @Override
        public String toString()
        {
            // Prints all twelve fields in the order of the accessors rather than the declarations,
            // and shows a null field as "null".
            return "ClassPojo [UpdatedPersonID = "+UpdatedPersonID+", Status = "+Status+", Type = "+Type+", CreatedPersonID = "+CreatedPersonID+", QuestionID = "+QuestionID+", UpdatedDate = "+UpdatedDate+", __v = "+__v+", CreatedDate = "+CreatedDate+", CreatedPersonName = "+CreatedPersonName+", Question = "+Question+", _id = "+_id+", UpdatedPersonName = "+UpdatedPersonName+"]";
        }
    }
}
