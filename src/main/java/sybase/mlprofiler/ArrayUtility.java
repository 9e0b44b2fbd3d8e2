/*
 * Turns arrays of numbers into each element's share of the array's total. Shares are fractions
 * between 0 and 1, not multiplied by 100. There is one overload each for boxed numbers, int and
 * double.
 */
package sybase.mlprofiler;

public class ArrayUtility
{
        public static <E extends java.lang.Number> double[] getPercents(E[] array)
        {
                double total = 0;
                double[] percents = new double[array.length];
                java.util.Arrays.fill(percents, 0);

                for (Number i : array)
                {
                        total = total + i.doubleValue();
                }

                // When the total is zero or negative, every share stays 0 and no division happens.
                // For example, {1, 3} gives {0.25, 0.75}, and {0, 0} gives {0, 0}.
                if (total > 0)
                {
                        for (int i=0; i < array.length; i++)
                        {
                                percents[i] =  (array[i].doubleValue() / total);
                        }
                }

                return percents;
        }

        public static double[] getPercents(int[] value)
        {
                Integer total = 0;
                double[] percents = new double[value.length];
                java.util.Arrays.fill(percents, 0);

                // Each int is boxed and added into an Integer total. The total is then divided as
                // a double, so shares such as 1/4 are not truncated to 0.
                for (Integer i : value)
                {
                        total = total + i;
                }

                if (total > 0)
                {
                        for (int i=0; i < value.length; i++)
                        {
                                percents[i] =  (value[i] / total.doubleValue());
                        }
                }

                return percents;
        }

        public static double[] getPercents(double[] value)
        {
                double total = 0.0;
                double[] percents = new double[value.length];
                java.util.Arrays.fill(percents, 0.0);

                for (double d : value)
                {
                        total = total + d;
                }

                if (total > 0)
                {
                        for (int i=0; i < value.length; i++)
                        {
                                percents[i] =  (value[i] / total);
                        }
                }

                return percents;
        }
}
