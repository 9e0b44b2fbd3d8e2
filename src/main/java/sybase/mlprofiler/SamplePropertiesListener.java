/*
 * Notified with a new observed maximum that exceeds the graph's limit.
 */
package sybase.mlprofiler;

interface SamplePropertiesListener
{
    public void propertyMaxChanged(int newMax);
}
