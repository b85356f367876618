package MeltaNia;

//this Class makes Arabic text ready to draw on a left-to-right canvas

public class ArabicUtils {

    private static Shapper shapper = new Shapper();

    // shapes the Arabic letters and puts the text in display order,
    // runs of digits and Latin letters keep their reading order
    public static String ArabicString(String InStr) {
        if (!hasArabic(InStr)) {
            return InStr;
        }
        String shaped = shapper.ShapeStringDiacs(shapper.ShapeString(InStr), InStr);
        StringBuffer OutStr = new StringBuffer(shaped.length());
        for (int i = shaped.length() - 1; i >= 0; i--) {
            if (!is_LatinOrDigit(shaped.charAt(i))) {
                OutStr.append(shaped.charAt(i));
                continue;
            }
            //the run goes back over non-Arabic characters to its first digit or Latin letter
            int start = i;
            for (int j = i - 1; j >= 0 && shaped.charAt(j) < 0x0600; j--) {
                if (is_LatinOrDigit(shaped.charAt(j))) {
                    start = j;
                }
            }
            OutStr.append(shaped.substring(start, i + 1));
            i = start;
        }
        return OutStr.toString();
    }

    private static boolean hasArabic(String InStr) {
        for (int i = 0; i < InStr.length(); i++) {
            if (shapper.arabic_letters(InStr.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean is_LatinOrDigit(char code) {
        return (code >= '0' && code <= '9') || (code >= 'a' && code <= 'z') || (code >= 'A' && code <= 'Z');
    }
}
