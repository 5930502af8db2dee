/*
 * Rewrites a limited HTML subset so that list items are pre-wrapped to pixel widths measured with
 * a Paint. formatForView first colors headings, then formatLinkedHtml swaps each anchor for a
 * ~@~text~@~ placeholder, moves punctuation into strong spans, maps h2/h3 to h5/h6 and runs
 * formatHtml, which flattens nested lists into indented, bulleted lines. mergeHeadings and
 * mergeNumbering then drop the line break after headings and list numbers, restoreLinks puts the
 * anchors back in order, and the '°' runs become &nbsp;. The wrap width is the static windowWidth,
 * which is 0 until setWindowWidth runs.
 */
package app.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.main.ColorIds;

/**
 * Turns HTML into text pre-wrapped for a given Paint. '°' marks indentation throughout the
 * pipeline and becomes &nbsp; at the end, so input must not contain '°' itself.
 */
public class HtmlText {
    /**
     * Shared by all calls of formatForView as the wrap margin.
     */
    private static int windowWidth;

    /**
     * Inserted before each </x> and </y>, so that after splitting on the tags applyEmphasis can
     * tell which pieces were inside a bold span. START_H does the same for </z>. Input must not
     * contain either string.
     */
    private static final String START = "<--->";

    private static final String START_H = "<,,,>";

    /**
     * The start and end markers are the same string, so a placeholder is matched lazily from one
     * marker to the next, and link text must not contain the marker.
     */
    public static final String WEBSERVER_LINK_START = "~@~";

    public static final String WEBSERVER_LINK_END = "~@~";


    @NonNull
    private static List<String> splitWordToWidth(@NonNull String word, float maxWidth, Paint paint) {
        // Empty words and words that fit are returned whole. Otherwise the prefix grows one
        // character at a time. When it reaches maxWidth, all but its last character become a piece
        // and the next piece starts at that character, so every piece except the last measures
        // below maxWidth. Example at 10 px per character with maxWidth 30: "abcdefg" becomes ab,
        // cd, ef, g.
        if (TextUtils.isEmpty(word) || paint.measureText(word) <= maxWidth){
            return Collections.singletonList(word);
        }
        ArrayList<String> splitWord = new ArrayList<>();
        int startIndex = 0;
        for (int earlyCutIndex = 1; earlyCutIndex <= word.length(); earlyCutIndex++) {
            if(paint.measureText(word.substring(startIndex, earlyCutIndex)) >= maxWidth){
                splitWord.add(word.substring(startIndex, earlyCutIndex - 1));
                startIndex = earlyCutIndex - 1;
            }
            if(earlyCutIndex == word.length()){
                splitWord.add(word.substring(startIndex, earlyCutIndex));
            }
        }
        return splitWord;
    }

    @NonNull
    public static List<String> wrapText(@NonNull String rawText, float maxWidth, Paint paint) {
        ArrayList<String> result = new ArrayList<>();

        // Splitting on single whitespace characters keeps empty tokens from runs of spaces. Those
        // tokens measure 0 and are rejoined as extra spaces.
        String[] splitStrings = rawText.split("\\s");
        ArrayList<String> currentLineStringArray = new ArrayList<>();

        for (String currentString : splitStrings) {
            if(paint.measureText(currentString) < maxWidth) {
                addWordToLine(maxWidth, paint, result, currentLineStringArray, currentString);
            } else {
                List<String> cutStringArray = splitWordToWidth(currentString, maxWidth, paint);
                for (String cutString : cutStringArray) {
                    addWordToLine(maxWidth, paint, result, currentLineStringArray, cutString);
                }
            }
        }

        // Flushes the last partial line. An empty rawText still yields one empty line, because
        // split returns one empty token.
        if(!currentLineStringArray.isEmpty()) {
        result.add(TextUtils.join(" ", currentLineStringArray));
        }
        return result;
    }

    /**
     * The word is added tentatively and the whole line, joined with spaces, is measured. If it
     * reaches maxWidth, the word is taken back, the line is emitted and the word starts the next
     * line. Example at 10 px per character with maxWidth 100: "aaaa bbbb cc" yields "aaaa bbbb"
     * (90 px), then "cc", because adding cc makes 120 px.
     */
    private static void addWordToLine(float maxWidth, Paint paint, ArrayList<String> result, ArrayList<String> currentLineStringArray, String s) {
        currentLineStringArray.add(s);
        if (paint.measureText(TextUtils.join(" ", currentLineStringArray)) >= maxWidth) {
            currentLineStringArray.remove(currentLineStringArray.size() - 1);
            result.add(TextUtils.join(" ", currentLineStringArray));
            currentLineStringArray.clear();
            currentLineStringArray.add(s);
        }
    }

    public static String formatHtml(String input, float maxWidth, float margin, Paint paint) {
        // List item ends become <br> and every tag is padded with spaces, so tags separate from
        // words when wrapping. The <be> after each <ul> and the <en> before each </ul> survive the
        // split below and show where a list level opens and closes.
        String convertUlToBrWithMarkers = spaceAroundTags(liToBr(input));
        String reduceBlankLines = convertUlToBrWithMarkers.replaceAll("<ul>", "<ul><be>").replaceAll("</ul>", "<en></ul>");
        String replaceBrToSpaces = reduceBlankLines.replaceAll("<br>", " ");
        String[] split = replaceBrToSpaces.split("<ul>|</ul>|<li.*?>|</p>|<p>");
        StringBuilder result = new StringBuilder();
        // Nesting depth. It is raised before a fragment holding <be> is formatted and lowered
        // after a fragment holding <en>. Fragments that are only a marker or <br> change the level
        // but add nothing to the output.
        int level = 0;
        for (int i = 0; i < split.length; i++) {
            if(split[i].contains("<be>")) level++;

            if (!split[i].trim().equals("<be>") && !split[i].trim().equals("<en>") && !split[i].trim().equals("<br>")) {
                switch (level) {
                    case 0:
                        // At top level, a fragment that is one whole strong span becomes a large
                        // bold title if it comes first, and a z heading otherwise. Other fragments
                        // start on a new line, with strong parts marked y for plain bold.
                        if (split[i].trim().matches("<strong>.*</strong>")) {
                            if (i == 0) {
                                split[i] = "<big> " + strongToX(split[i]) + " </big> <br>";
                            } else {
                                split[i] = " <br> " + strongToZ(split[i]);
                            }   // Werte in große schrift
                        } else {
                            if (i != 0) {
                                split[i] = " <br> " + strongToY(split[i]);
                            } else {
                                split[i] = strongToY(split[i]);
                            }
                        }
                        break;
                    case 1:
                        // First-level items are wrapped at 90% of margin, indented with six '°'
                        // (nine on later lines), given a bullet, joined without separators and
                        // wrapped again at the full margin. All '°' are then stripped and the
                        // indents re-added, so each output line is <br> plus exactly six or nine
                        // marks.
                        split[i] = split[i].replaceAll ("<\\s*br\\s*/?\\s*>", "");
                        split[i] = split[i].replaceAll("</.*? *?p/* ?>", "");
                        split[i] = strongToX(split[i]);
                        List<String> lines1 = wrapText(split[i], (float) (margin * 0.9), paint);

                        for (int j = 0; j < lines1.size(); j++) {

                            if (j == 0) {
                                lines1.set(j, "°°°°°° "+ lines1.get(j));
                            }
                            else{
                                lines1.set(j, "°°°°°°°°° "+ lines1.get(j));
                            }
                        }
                        StringBuilder allLines1 = new StringBuilder();
                        for (int j = 0; j < lines1.size(); j++) {

                            if (j == 0) {
                                allLines1.append(bulletPrefix(lines1.get(j)));
                            } else {
                                allLines1.append("");
                                allLines1.append(lines1.get(j));
                            }
                        }

                        lines1 =  wrapText(allLines1.toString(), margin, paint);
                        StringBuilder allLines = new StringBuilder();
                        for (int j = 0; j < lines1.size(); j++) {
                            lines1.set(j, lines1.get(j).replaceAll("°", ""));
                            if (j == 0) {
                                lines1.set(j, "°°°°°° "+ lines1.get(j));
                            }
                            else{
                                lines1.set(j, "°°°°°°°°° "+ lines1.get(j));
                            }
                            allLines.append("<br> ");
                            allLines.append(lines1.get(j).replaceAll("<br>", ""));

                        }



                        split[i] = allLines.toString();
                        break;

                    case 2:
                        // Second-level items get the same two-pass wrap, with a circle prefix and
                        // twelve or seventeen marks after a space. A <br> left in a line becomes
                        // four spaces. Deeper levels have no case and pass through unchanged.
                        split[i] = strongToX(split[i]);
                        List<String> lines2 = wrapText(split[i], (float) (margin * 0.9), paint);

                        for (int j = 0; j < lines2.size(); j++) {

                            if (j == 0){
                                lines2.set(j, " °°°°°°°°°°°°"+ lines2.get(j) );
                            }
                            else {
                                lines2.set(j, " °°°°°°°°°°°°°°°°°"+ lines2.get(j) );
                            }
                        }
                        StringBuilder allLines2 = new StringBuilder();
                        for (int j = 0; j < lines2.size(); j++) {

                            if (j == 0) {
                                allLines2.append(circlePrefix(lines2.get(j)));
                            } else {
                                allLines2.append("");
                                allLines2.append(lines2.get(j));
                            }
                        }

                        lines2 =  wrapText(allLines2.toString(), margin, paint);

                        StringBuilder allLines3 = new StringBuilder();
                        for (int j = 0; j < lines2.size(); j++) {
                            lines2.set(j, lines2.get(j).replaceAll("°", ""));
                            if (j == 0){
                                lines2.set(j, " °°°°°°°°°°°°"+ lines2.get(j) );
                            }
                            else {
                                lines2.set(j, " °°°°°°°°°°°°°°°°°"+ lines2.get(j) );
                            }
                            allLines3.append("<br> ");
                            allLines3.append(lines2.get(j).replaceAll("<br>", "    "));
                        }
                        split[i] = allLines3.toString();
                        break;
                }
                result.append(applyEmphasis(split[i]));
            }
            if(split[i].contains("<en>")) level--;

        }
        String output = stripUl(result.toString());
        // Leftover <ul> tags are dropped, a <p> or <br> that ended up after a bullet is moved in
        // front of it, and the level markers become line breaks.
        return fixBullets(output).replaceAll("<be>", "<br>").replaceAll("<en>", "<br>");
    }

    public static String restoreLinks(String html, ArrayList<String> originalUrls) {
        // The matcher scans the string as passed in, while each replaceFirst edits the current
        // copy. Both move left to right, so the k-th match is the first placeholder still present
        // and pairs with originalUrls entry k. Its text, by now possibly wrapped and padded,
        // replaces the text between "> and </a> of the stored anchor. quoteReplacement keeps $ and
        // \ literal. There must be at least as many stored anchors as placeholders.
        Pattern pattern = Pattern.compile(WEBSERVER_LINK_START + ".*?" + WEBSERVER_LINK_END);
        Matcher matcher = pattern.matcher(html);
        int i = 0;
        while (matcher.find()) {
            String replacement = matcher.group(0);
            Objects.requireNonNull(replacement);
            replacement = replacement.replaceAll(WEBSERVER_LINK_START, "");
            html = html.replaceFirst(WEBSERVER_LINK_START + ".*?" + WEBSERVER_LINK_END, Matcher.quoteReplacement(originalUrls.get(i++).replaceAll("\">.*?</a>", Matcher.quoteReplacement("\">" + replacement + "</a>"))));
        }
        return html;
    }

    @NonNull
    public static String formatLinkedHtml(String html, float textSize, int MAX_WIDTH, Paint paint) {
        ArrayList<String> originalUrls = new ArrayList<>();
        ArrayList<String> linkTexts = new ArrayList<>();
        // Anchors are captured together with any parentheses around them. Each is replaced by a
        // text-only placeholder before formatting, so tag padding and wrapping cannot split its
        // markup. restoreLinks later brings back the stored original, parentheses included.
        Pattern pattern = Pattern.compile("\\(*<a.*?</a>\\)*");

        Matcher matcher = pattern.matcher(html);
        while (matcher.find()) {
            String originalUrl = matcher.group(0);
            originalUrls.add(originalUrl);
            linkTexts.add(extractLinkText(originalUrl));
        }
        if (originalUrls.size() == linkTexts.size()) {
            // replaceFirstLink replaces the first anchor still in the text, so calling it in list
            // order consumes anchors in document order.
            for (int j = 0; j < linkTexts.size(); j++) {
                html = replaceFirstLink(html, originalUrls.get(j), linkTexts.get(j));
            }
        }

        // formatHtml receives textSize as maxWidth and MAX_WIDTH as margin. margin is the width
        // that list items are wrapped to.
        html = formatHtml(convertH3(convertH2(fixStrongPunctuation(html))), textSize, MAX_WIDTH, paint);
        html = mergeHeadings(html);
        html = mergeNumbering(html);


        html = restoreLinks(html, originalUrls);
        html = degreesToNbsp(html);

        return html;
    }

    @NonNull
    public static String extractLinkText(String originalUrl) {
        // Takes the last "> ... </a> match and strips those delimiters and any trailing
        // parentheses. For (<a href="u">Map</a>) the result is Map. Without a match, the whole
        // input goes through the same stripping.
        String linkText = originalUrl;
        Pattern linkPattern = Pattern.compile("\">.*?</a>");
        Matcher m = linkPattern.matcher(originalUrl);
        while (m.find()) {
            linkText = m.group(0);
        }
        Objects.requireNonNull(linkText);
        linkText = linkText.replaceAll("\">", "");
        linkText = linkText.replaceAll("</a>\\)*", "");
        return linkText;
    }

    @NonNull
    public static String fixBullets(String output) {
        // Moves a tag that follows a run of '°' and a bullet to the front of that run, so °°•<p>
        // becomes <p> °°•. The scan stays in step with replaceFirst on the edited copy because
        // matches are handled left to right.
        Pattern pattern = Pattern.compile("°*[◦*•] *<p>");
        Matcher matcher = pattern.matcher(output);
        while (matcher.find()) {
            String pblock = matcher.group(0);
            Objects.requireNonNull(pblock);
            pblock = pblock.replaceAll("<p>", "");
            output = output.replaceFirst("°*[◦*•] *<p>", "<p> " + pblock);
        }
        pattern = Pattern.compile("°*[◦*•] *<br>");
        matcher = pattern.matcher(output);
        while (matcher.find()) {
            String pblock = matcher.group(0);
            Objects.requireNonNull(pblock);
            pblock = pblock.replaceAll("<br>", "");
            output = output.replaceFirst("°*[◦*•] *<br>", "<br> " + pblock);
        }
        return output;
    }

    private static String mergeHeadings(String s) {

            // Splits the text at every closing heading tag, then rejoins the parts with a closing
            // tag rebuilt from the i-th opening tag, dropping the first <br> of the following
            // part. "<h5>A</h5><br>B" gives the parts "<h5>A" and "<br>B", and the result is
            // "<h5>A</h5>B".
            List<String> parts = new LinkedList<>(Arrays.asList(s.split("</h[1-6]>"))) ;

            Pattern p=Pattern.compile("<h[1-6][^>]*>");
            Matcher m=p.matcher(s);
            List<String> h = new LinkedList<>();
            while(m.find())
            {
                h.add(m.group(0));
            }

            int i = 0;
            while (1 < parts.size()){

                String currentPart = parts.get(1).trim();
                String currentH = h.get(i).substring(1, 3) + ">";

                parts.set(1, parts.get(0) + "</" + currentH + currentPart.replaceFirst("<br>", ""));
                parts.remove(0);
                i++;
            }

            return parts.get(0);
    }

    private static String mergeNumbering(String s) {
        // Matches list numbers 1. to 99. followed by whitespace and not preceded by a digit, so
        // 123. is left alone. Each number is put back between the parts it split, and the first
        // <br> after it is dropped: "x 1. <br>Step" becomes "x 1. Step".
        Pattern p=Pattern.compile("(?<![0-9])([1-9]\\.)\\s|(?<![0-9])([1-9][0-9]\\.\\s)");
        Matcher m=p.matcher(s);
        List<String> h = new LinkedList<>();
        while(m.find())
        {
            h.add(m.group(0));
        }
        List<String> parts = new LinkedList<>(Arrays.asList(s.split("(?<![0-9])([1-9]\\.)\\s|(?<![0-9])([1-9][0-9]\\.\\s)")));

        int i = 0;
        while (1 < parts.size()){
            String currentPart = parts.get(1);
            parts.set(1, parts.get(0) + h.get(i) + currentPart.replaceFirst("<br>", ""));
            parts.remove(0);
            i++;
        }

        return parts.get(0);
    }


    @NonNull
    public static String stripParagraphs(String output) {
        return output.replaceAll("<p>", "").replaceAll("</p>", "");
    }

    @NonNull
    public static String replaceFirstLink(String html, String oldLink, String linkText) {
    return html.replaceFirst("\\(*<a.*?</a>\\)*", Matcher.quoteReplacement(WEBSERVER_LINK_START + linkText + WEBSERVER_LINK_END));
    }

    @NonNull
    public static String degreesToNbsp(String output) {
        return output.replaceAll("°", "&nbsp;");
    }

    @NonNull
    public static String applyEmphasis(String toMerge) {
        StringBuilder merge;
        merge = new StringBuilder();
        StringBuilder finishedMerge = new StringBuilder();
        // Markers go only before closing tags, so after the split the piece that ends a span is
        // the one carrying the marker. "a <y>B</y> c" splits into a, B<--->, c and becomes "a <b>
        // B </b> c". z spans are handled in a second pass and become a big bold line between line
        // breaks.
        String s = toMerge.replaceAll("</x>", START + "</x>");
        s = s.replaceAll("</y>", START + "</y>");

        s = s.replaceAll("</z>", START_H + "</z>");

        String split2[];

        split2 = s.split("<x>|</x>|<y>|</y>");
        for (int i = 0; i < split2.length; i++) {
            if (split2[i].contains(START)) {
                split2[i] = "<b> " + split2[i].replaceAll(START, "") + " </b>";
            }
            merge.append(split2[i]);
        }

        split2 = merge.toString().split("<z>|</z>");
        for (int i = 0; i < split2.length; i++) {
            if (split2[i].contains(START_H)) {
                split2[i] = split2[i].replaceAll(START_H, "");
                split2[i] = "<br>"+
                        "  <big> <b> " + split2[i] + " </b>  </big>  <br>" ;

            }
            finishedMerge.append(split2[i]);
        }
        return finishedMerge.toString();
    }

    public static void setWindowWidth(int width) {

        windowWidth = width;
    }

    @NonNull
    public static String convertH2(String input) {
        String replaceStartTag = input.replaceAll("<h2>", "<br><h5>");
        return replaceStartTag.replaceAll("</h2>", "</h5><br>");
    }

    @NonNull
    public static String convertH3(String input) {
        String replaceStartTag = input.replaceAll("<h3>", "<br><h6>");
        return replaceStartTag.replaceAll("</h3>", "</h6><br>");
    }

    @NonNull
    public static String spaceAroundTags(String input) {
        String replaceStartTag = input.replaceAll("<", " <");
        return replaceStartTag.replaceAll(">", "> ");
    }

    @NonNull
    public static String liToBr(String s) {
        return s.replaceAll("</li>", "<br>");

    }

    @NonNull
    public static String bulletPrefix(String pblock) {
        return "•" + pblock;
    }

    @NonNull
    public static String circlePrefix(String pblock) {
        return "◦" + pblock;
    }

    @NonNull
    public static String strongToZ(String replacement) {
        replacement = replacement.replaceAll("<strong>", "<z>");
        replacement = replacement.replaceAll("</strong>", "</z>");
        return replacement;
    }

    @NonNull
    public static String fixStrongPunctuation(String html) {
        // A period or colon right after a strong span is moved inside it, so it is emitted as part
        // of the bold text.
        html = html.replaceAll ("</strong> *\\.", ". </strong>");
        html = html.replaceAll ("</strong> *:", ": </strong>");
        return html;
    }

    @NonNull
    public static String strongToX(String replacement) {
        replacement = replacement.replaceAll("<strong>", "<x>");
        replacement = replacement.replaceAll("</strong>", "</x>");
        return replacement;
    }

    @NonNull
    public static String strongToY(String replacement) {
        replacement = replacement.replaceAll("<strong>", "<y>");
        replacement = replacement.replaceAll("</strong>", "</y>");
        return replacement;
    }

    @NonNull
    public static String stripUl(String output) {
        return output.replaceAll("<ul>", "").replaceAll("</ul>", "");
    }

    @NonNull
    public static String formatForView(Context c, String textString, TextView textView) {
        final Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        paint.setTypeface(Typeface.DEFAULT);

        return stripParagraphs(formatLinkedHtml(colorHeadings(c, textString), textView.getTextSize(), windowWidth, paint)).replaceAll("°", "&nbsp;");
    }

    public static String colorHeadings(Context context, String html) {
        // Farben des Themes herausfinden

        int cTxtHeader = ContextCompat.getColor(context, ColorIds.headingText) & 0x00FFFFFF;
        // The alpha byte was masked off above, so the hex string holds only the RGB part used in
        // the font color attribute.
        String colorTxtHeader = "#" + Integer.toHexString(cTxtHeader);

        // Heading tags are matched case-insensitively. The font tag goes right after each opening
        // tag and right before each closing tag, so it encloses only the heading text. Each
        // collected tag is then used as a regular expression in replaceAll.
        Pattern patternBegin= Pattern.compile("<h[1-6][^>]*>",Pattern.DOTALL + Pattern.CASE_INSENSITIVE);
        Pattern patternEnd= Pattern.compile("</h[1-6][^>]*>",Pattern.DOTALL + Pattern.CASE_INSENSITIVE);

        List<String> list=new ArrayList<>();
        Matcher m=patternBegin.matcher(html);
        while(m.find())
        {
            list.add(m.group());
        }
        for (String htmlheader: list) {
            html=html.replaceAll(htmlheader, htmlheader+"<font color=\""+ colorTxtHeader+"\">");
        }

        list=new ArrayList<>();
        m=patternEnd.matcher(html);
        while(m.find())
        {
            list.add(m.group());
        }
        for (String htmlheader: list) {
            html=html.replaceAll(htmlheader, "</font>"+htmlheader);
        }

        return html;
    }
}
