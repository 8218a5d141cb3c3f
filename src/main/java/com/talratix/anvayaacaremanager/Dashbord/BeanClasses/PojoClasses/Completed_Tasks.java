/*
 * Declares a class with no fields, methods or behaviour of its own.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

public class Completed_Tasks {
}
