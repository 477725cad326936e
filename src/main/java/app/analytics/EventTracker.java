package app.analytics;

import connector.AnalyticsBridge;
import measurement.MeasurementApi;

/**
 * Es responsable de:
 * <ul>
 * <li>Crear y registrar el Escuchador</li>
 * <li>Guardar la transmisión del tracker.</li>
 * </ul>
 */
public final class EventTracker
{

    public final AnalyticsBridge.MessageListener  sink;

    public final MeasurementApi eventSource;

    public final ParamEventListener listener;

    /**
     * Construye una instancia de la clase.
     *
     * @param eventSource {@link MeasurementApi} Fuente de los eventos a tracker
     * @param sink              {@link AnalyticsBridge.MessageListener} Transmisión de los eventos a tracker
     */
    public EventTracker( MeasurementApi eventSource, AnalyticsBridge.MessageListener sink )
    {

        this.sink = sink;
        this.eventSource = eventSource;
        // One listener per tracker. It reads the sink back through getSink.
        this.listener = new ParamEventListener(this);

        // Registration happens in the constructor, so every instance starts receiving events as
        // soon as it is built.
        this.eventSource.registerOnEventListener(listener);
    }

    /**
     * Obtiene la transmisión de eventos.
     *
     * @param tracker {@link EventTracker} Manejador de eventos
     * @return {@link AnalyticsBridge.MessageListener} Transmisión de los eventos
     */
    public static AnalyticsBridge.MessageListener getSink( EventTracker tracker )
    {

        return tracker.sink;
    }


}
