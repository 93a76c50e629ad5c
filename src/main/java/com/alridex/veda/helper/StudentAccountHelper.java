/*
 * Every change reads and rewrites the whole list: each method loads it with getStudentList, edits
 * it in memory and writes it back with save. Accounts are matched by user name.
 */
package com.alridex.veda.helper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.alridex.veda.model.Student;
import com.solidfire.gson.Gson;
import com.solidfire.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts signed in on this phone, kept as the "studentList" JSON list.
 */
public class StudentAccountHelper {

    private final SharedPreferences sharedPreferences;

    public StudentAccountHelper(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public List<Student> getStudentList() {
        List<Student> students = new Gson().fromJson(sharedPreferences.getString("studentList", "[]"),
                new TypeToken<List<Student>>() {
                }.getType());
        // Gson gives null, not an empty list, when the stored text is empty or the JSON null, so
        // callers always get a list they can add to.
        return students == null ? new ArrayList<>() : students;
    }

    /** Adds the account, or replaces the one with the same user name in its place. */
    public void addNewStudent(Student student) {
        List<Student> students = getStudentList();
        for (int i = 0; i < students.size(); i++) {
            if (student.getUserName().equals(students.get(i).getUserName())) {
                students.set(i, student);
                save(students);
                return;
            }
        }
        students.add(student);
        save(students);
    }

    public void removeStudent(String userName) {
        List<Student> students = getStudentList();
        // Removes every entry with that name; when none matches, the list is saved unchanged.
        students.removeIf(student -> userName.equals(student.getUserName()));
        save(students);
    }

    private void save(List<Student> students) {
        sharedPreferences.edit().putString("studentList", new Gson().toJson(students)).apply();
    }
}
