/*
 * Republishes onboarding images of R.drawable as non-final static ints: three pages each for bsh,
 * dwd, lhp, police and ralsavio, five introduction images and three presence images. Each field is
 * the camel-case form of its drawable's name; bshFirstPageImage, for example, reads
 * bsh_first_page_image.
 */
package baseresources;

import de.selvavel.bbk.mobile.app.R;

public final class ImageResources {

    public static int bshFirstPageImage = R.drawable.bsh_first_page_image;
    public static int bshSecondPageImage = R.drawable.bsh_second_page_image;
    public static int bshThirdPageImage = R.drawable.bsh_third_page_image;
    public static int dwdFirstPageImage = R.drawable.dwd_first_page_image;
    public static int dwdSecondPageImage = R.drawable.dwd_second_page_image;
    public static int dwdThirdPageImage = R.drawable.dwd_third_page_image;
    /**
     * Fields are sorted by name, so the introduction images run fifth, first, fourth, second,
     * third rather than in page order.
     */
    public static int introductionFifthImage = R.drawable.introduction_fifth_image;
    public static int introductionFirstImage = R.drawable.introduction_first_image;
    public static int introductionFourthImage = R.drawable.introduction_fourth_image;
    public static int introductionSecondImage = R.drawable.introduction_second_image;
    public static int introductionThirdImage = R.drawable.introduction_third_image;
    public static int lhpFirstPageImage = R.drawable.lhp_first_page_image;
    public static int lhpSecondPageImage = R.drawable.lhp_second_page_image;
    public static int lhpThirdPageImage = R.drawable.lhp_third_page_image;
    public static int policeFirstPageImage = R.drawable.police_first_page_image;
    public static int policeSecondPageImage = R.drawable.police_second_page_image;
    public static int policeThirdPageImage = R.drawable.police_third_page_image;
    /**
     * The presence images follow the same naming but have no provider prefix.
     */
    public static int presenceFirstImage = R.drawable.presence_first_image;
    public static int presenceSecondImage = R.drawable.presence_second_image;
    public static int presenceThirdImage = R.drawable.presence_third_image;
    public static int ralsavioFirstPageImage = R.drawable.ralsavio_first_page_image;
    public static int ralsavioSecondPageImage = R.drawable.ralsavio_second_page_image;
    public static int ralsavioThirdPageImage = R.drawable.ralsavio_third_page_image;
}
