/*
 * Event carrying a file reference in a public final field.
 */
package app.events.types;

import app.events.Event;

import java.io.File;

public class FileEvent extends Event{

    public final File file;

    public FileEvent(File file) {
        this.file = file;
    }

}
