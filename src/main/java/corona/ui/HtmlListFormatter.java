/*
 * Rewrites HTML ul and ol lists as paragraphs in which each item starts with a line break and
 * either a bullet or a running number. All other text passes through as it is. Null or empty input
 * yields an empty string.
 */
package corona.ui;

public abstract class HtmlListFormatter {

    public static String convertLists(String inputText) {
        StringBuilder resultStringBuilder = new StringBuilder();

        if(inputText == null || inputText.isEmpty()) {
            return String.valueOf(resultStringBuilder);
        }

        boolean inOl = false, inUl = false;
        int cnt = 0;
        // The lookahead splits just before each tag, so every piece starts with at most one tag
        // and carries the text up to the next one.
        String[] tagList = inputText.split("(?=<.*?>)");

        for (String replaceText : tagList) {
            if (replaceText.contains("<ul>")) {
                resultStringBuilder.append(replaceText.replace("<ul>", "<p>"));
                inUl = true;
            }
            if (replaceText.contains("</ul>")) {
                resultStringBuilder.append(replaceText.replace("</ul>", "</p>"));
                inUl = false;
            }
            if (replaceText.contains("<ol>")) {
                resultStringBuilder.append(replaceText.replace("<ol>", "<p>"));
                inOl = true;
            }
            if (replaceText.contains("</ol>")) {
                resultStringBuilder.append(replaceText.replace("</ol>", "</p>"));
                inOl = false;
                // Numbering restarts with each new ordered list.
                cnt = 0;
            }
            if (inOl && replaceText.contains("<li>")) {
                cnt++;
                // For <ol><li>A</li><li>B</li></ol> the pieces become <p>, <br>1.  A, empty,
                // <br>2.  B, empty and </p>, giving <p><br>1.  A<br>2.  B</p>.
                resultStringBuilder.append(replaceText.replace("<li>", "<br>" + cnt + ".  " ));
            }
            if (inOl && replaceText.contains("</li>")) {
                resultStringBuilder.append(replaceText.replace("</li>", ""));
            }
            if (inUl && replaceText.contains("<li>")) {
                resultStringBuilder.append(replaceText.replace("<li>", "<br>\u2022  " ));
            }
            if (inUl && replaceText.contains("</li>")) {
                resultStringBuilder.append(replaceText.replace("</li>", ""));
            }
            // Pieces without any list tag are copied unchanged.
            if (!replaceText.contains("<ul>") && !replaceText.contains("</ul>") && !replaceText.contains("<ol>") && !replaceText.contains("</ol>") && !replaceText.contains("<li>") && !replaceText.contains("</li>")) {
                resultStringBuilder.append(replaceText);
            }
        }

        return String.valueOf(resultStringBuilder);
    }
}
