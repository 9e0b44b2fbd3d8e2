/*
 * Session save info that also tells its StreamSaver to mark the save position.
 */
package sybase.mlprofiler;

class MLStreamSaveInfo extends SessionSaveInfo {

    protected StreamSaver _saver;

    MLStreamSaveInfo(StreamSaver saver) {
        _saver = saver;
    }

    @Override
    public void setSavePosition() {
        // The saver is marked first, then the base state.
        _saver.setSavePosition();
        super.setSavePosition();
    }

    StreamSaver getSaver() {
        return _saver;
    }

}
