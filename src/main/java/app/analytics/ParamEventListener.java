package app.analytics;

import android.os.Bundle;

import measurement.MeasurementApi;

/**
 * Responsable de escuchar un evento y procesarlo para el análisis.
 */
public final class ParamEventListener implements MeasurementApi.OnEventListener
{

    public final EventTracker tracker;

    /**
     * Constructor de la clase.
     *
     * @param tracker {@link EventTracker} Manejador de eventos
     */
    public ParamEventListener( EventTracker tracker )
    {

        this.tracker = tracker;
    }

    /**
     * Cuando recibe el evento, verifica sí es uno que puede procesar, sí es así, lo marca en el sink.
     *
     * @param region              {@link String} Región que ejecutó el análisis
     * @param event               {@link String} nombre del evento a trackear
     * @param params              {@link Bundle} Información relaciona al evento
     * @param timestampInMillis   {@link long}   tiempo en el que se generó el evento
     */
    @Override
    public final void onEvent( String region, String event, Bundle params, long timestampInMillis )
    {

        if( region == null )
            return;
        if( !EventNames.isValidEventName(event) )
            return;

        Bundle bundle = new Bundle();
        bundle.putString("name", event);
        bundle.putLong("timestampInMillis", timestampInMillis);
        // The params Bundle is nested as received. Null params are stored as a null entry.
        bundle.putBundle("params", params);
        // Message code 3 marks a full event carrying its name, time and params.
        EventTracker.getSink(tracker).onMessage(3, bundle);
    }
}
