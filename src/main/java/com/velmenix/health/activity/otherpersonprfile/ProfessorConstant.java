/*
 * Keys for the professor intent extra and for the id and type arguments passed to fragments.
 */
package com.velmenix.health.activity.otherpersonprfile;

public interface ProfessorConstant
{
    String PROFESSOR = "professor";
    String PROFESSOR_TYPE = "professor_type";
    String PROFESSOR_ID = "professor_id";
}
