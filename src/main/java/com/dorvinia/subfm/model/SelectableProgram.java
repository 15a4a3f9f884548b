/*
 * A Program plus a selection flag; toString gives the name that list rows display.
 */
package com.dorvinia.subfm.model;

public class SelectableProgram {
    public Program program;
    public boolean selected;

    public SelectableProgram(Program program) {
        this.program = program;
    }

    public String toString() {
        return program.name;
    }
}
