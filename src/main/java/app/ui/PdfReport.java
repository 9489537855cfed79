package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import app.events.types.FileEvent;
import app.storage.entity.DataPoint;
import app.storage.entity.Measurement;
import app.storage.entity.ParameterValue;
import app.storage.entity.Report;

import com.ixvono.rtseries.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's PDF report steps: load builds and loads a report page, print prints it, open and
 * openFile open a PDF.
 */
public final class PdfReport {

    /** Page size of a report, A4 in points. */
    public static final int PAGE_WIDTH = 595, PAGE_HEIGHT = 842;

    /**
     * Builds the report's page and loads it into a WebView whose JsBridge, for the output file,
     * the page's script calls once loaded.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public static void load(Report report, File outputFile) {
        Context context = App.getAppContext();
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(context, webView, outputFile), "JsBridge");
        webView.loadDataWithBaseURL(null, reportPage(report), "text/html", "UTF-8", null);
    }

    /** The report as an HTML page: its details, its parameters and its profile as a line. */
    public static String reportPage(Report report) {
        Measurement measurement = report.measurement;
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>")
                .append("<h1>").append(escape(measurement.name)).append("</h1><table>")
                .append(row("Date", App.formatDate(measurement.date)))
                .append(row("Cutoff", measurement.getCutoff().format(measurement.getUnit())))
                .append(row("Layer", String.valueOf(measurement.getLayer().getNumber())))
                .append(row("Unit", measurement.getUnit().name()))
                .append("</table><h2>Parameters</h2><table>");
        for (ParameterValue parameter : report.parameters) {
            page.append(row(parameter.parameter.name(), parameter.format(measurement.getUnit())));
        }
        page.append("</table><h2>Profile</h2><svg width=\"500\" height=\"200\" viewBox=\"0 0 500 200\"><polyline fill=\"none\" stroke=\"#ffbc04\" points=\"");
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (DataPoint point : report.points) {
            min = Math.min(min, point.y);
            max = Math.max(max, point.y);
        }
        for (int i = 0; i < report.points.size(); i++) {
            float y = max > min ? 200 - (report.points.get(i).y - min) / (max - min) * 200 : 100;
            page.append(i * 500f / Math.max(report.points.size() - 1, 1)).append(',').append(y).append(' ');
        }
        return page.append("\"/></svg><script>window.onload = function() { JsBridge.pageDone(); };</script></body></html>")
                .toString();
    }

    public static String row(String label, String value) {
        return "<tr><td>" + escape(label) + "</td><td>" + escape(value) + "</td></tr>";
    }

    public static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Prints the loaded page into the file as a one-page PDF, then posts a FileEvent for it. */
    public static void print(WebView webView, File outputFile) {
        PdfDocument document = new PdfDocument();
        try (FileOutputStream out = new FileOutputStream(outputFile)) {
            PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, 1).create());
            webView.measure(View.MeasureSpec.makeMeasureSpec(PAGE_WIDTH, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(PAGE_HEIGHT, View.MeasureSpec.EXACTLY));
            webView.layout(0, 0, PAGE_WIDTH, PAGE_HEIGHT);
            webView.draw(page.getCanvas());
            document.finishPage(page);
            document.writeTo(out);
        } catch (IOException e) {
            Log.e("PDF", "Could not write " + outputFile, e);
            return;
        } finally {
            document.close();
        }
        new FileEvent(outputFile).post();
    }

    /** Opens the PDF in a viewer the user picks. */
    public static void open(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        Intent chooser = Intent.createChooser(intent, "Open with");
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getAppContext().startActivity(chooser);
    }

    /** Opens the PDF file, through the file provider, in a viewer the user picks. */
    public static void openFile(File file) {
        open(FileProvider.getUriForFile(App.getAppContext(), "com.ixvono.rtseries.provider", file));
    }
}
