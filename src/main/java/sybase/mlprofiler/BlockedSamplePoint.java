/*
 * Pairs a blocked sync and its sample with a time offset, and displays itself as that offset
 * formatted by the chart settings.
 */
package sybase.mlprofiler;

class BlockedSamplePoint
{
        final long _time;// offset time relative to beginning
        final Sync _sync;// blocked sync
        final BlockedSample _sample;

        BlockedSamplePoint(long time, Sync sync, BlockedSample sample)
        {
                _time = time;
                _sync = sync;
                _sample = sample;
        }

        public String toString()
        {
            return Profiler.settings.getChartUI().getDisplayTime(_time);
        }
}
