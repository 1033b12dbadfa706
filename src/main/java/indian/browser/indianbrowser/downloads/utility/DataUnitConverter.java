/*
 * Formats a byte count as a two-decimal string in kb, mb or gb, choosing the first 1024-based
 * bound the count falls under.
 */
package indian.browser.indianbrowser.downloads.utility;

import java.text.DecimalFormat;

public class DataUnitConverter {

    public static String convertSize(int fileSize){
        String output = "";
        DecimalFormat nf = new DecimalFormat("0.00");

        // Example: 1,572,864 bytes is not below 1,048,576, so it goes to the mb branch and prints
        // 1.50 mb; negative counts land in this kb branch.
        if(fileSize < 1024 * 1024){
            // The cast applies to fileSize before the division, so the fraction is kept: 1536
            // gives 1.50 kb rather than 1.
            float fileSizeInKB = (float) fileSize/1024;
            output = nf.format(fileSizeInKB) + " kb";
        }
        else if((float) fileSize < (1024f*1024*1024)){
            float fileSizeInMB = (float) fileSize / (1024 * 1024);
            output = nf.format(fileSizeInMB) + " mb";
        }
        else if((float) fileSize < (1024f*1024*1024*1024)){
            float fileSizeInGB = (float) fileSize / (1024 * 1024*1024);
            output = nf.format(fileSizeInGB) + " gb";
        }
        else{
            output = fileSize + " bt";
        }

        return output;
    }

}
