/*
 * Event carrying a report, exposed both as a public field and through a getter.
 */
package app.events.types;

import app.events.Event;
import app.storage.entity.Report;

public class ResultEvent extends Event {

    public final Report response;

    public ResultEvent(Report response) {
        this.response = response;
    }

    public Report getResponse() {
        return response;
    }
}
