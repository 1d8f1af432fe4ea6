package syrodor.unknown;

import java.util.StringTokenizer;

/**
 *a RandomValueSpec stores the distribution, range, and a sample from 
 *that distribution for a variable that is not defined in an XML file.
 */
public class RandomValueSpec {
    private String  name = null;
    private String  valueType = "double";
    private String  minText = null;
    private String  maxText = null;
    private String  distribution = "u";
    private String  value = null;
    private double min = 0.0000001;
    private double max = 1.0;
    private double sample;
    
    /**
     * The input is "name,type,min,max,distribution"; absent trailing fields keep the defaults
     * above. Non-numeric min or max throws NumberFormatException, while "NaN" keeps the default.
     */
    public RandomValueSpec(String tokenizableString) {
        StringTokenizer tokenizer = new StringTokenizer(tokenizableString,",");
        if (tokenizer.hasMoreTokens())
            name = tokenizer.nextToken();
        if (tokenizer.hasMoreTokens())
            valueType = tokenizer.nextToken();
        if (tokenizer.hasMoreTokens()){
            minText = tokenizer.nextToken();
            if (!Double.isNaN(Double.parseDouble(minText)))
                min  = Double.parseDouble(minText);
        }
        if (tokenizer.hasMoreTokens()){
            maxText = tokenizer.nextToken();
            if (!Double.isNaN(Double.parseDouble(maxText)))
                max  = Double.parseDouble(maxText);
            if (min > max){ // swap them (lazy users get no error)
                double t = min;
                min =max;
                max = t;
            }
        }

        if (tokenizer.hasMoreTokens())
            distribution = tokenizer.nextToken();

        // For example, min 1 and max 3 sample from [1,4), and truncation then yields 1, 2 or 3
        // about evenly.
        if (valueType.toLowerCase().equals("int")){
            // we compensate for truncation to aid in filling out the whole distribution
            max += 1.0;
        }
        // Samples outside [min,max) are redrawn, which cuts off the normal and exponential tails.
        if (min == max) {
            sample = min;
        } else do {
            if (distribution.toLowerCase().equals("n")){
                // Gaussian using Box-Muller transform and cheating to cut off at [min,max)
                sample =  Math.sqrt(-2*Math.log(Math.random()))*Math.cos(2.0*Math.PI*Math.random());
                // standard deviation is a quarter of the range, centred on its midpoint
                sample = sample*(max-min)/4.0 + (min+max)/2.0;
            } else if (distribution.toLowerCase().equals("e"))  {
                // exponential - again with the cheat to cut off at [min,max)
                // here, 95% of the samples fall within the range
                sample = min + (max-min)/Math.log(0.05)*Math.log(Math.random());
            } else if (distribution.toLowerCase().equals("ue"))  {
                // uniform in the exponent - scale is quite different
                double smax = -Math.log(min)/Math.log(10.0);
                double smin = -Math.log(  max)/Math.log(10.0);
                sample = Math.pow(10.0,-(smin+Math.random()*(smax-smin)));
            }else {
                // uniform distribution by default
                sample = min+Math.random()*(max-min);
            }
        } while ((sample<min)|(sample>=max));
        if (valueType.toLowerCase().equals("int")){  // truncation
            value = Integer.toString( (int) sample);
        }else {
            value = Double.toString(sample);
        }
    }
    
    public String getValue(){
        return value;
    }
    
    public String getName(){
        return name;
    }
    
    public void setValue(String value){
        this.value = value;
    }
}
