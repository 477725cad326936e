package app.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper for the payload where the settings object sits under the "publicidad" key.
 */
public class AdvertisingResponse
{

    /**
     * Null when the key is missing, so callers must check before reading settings.
     */
    @SerializedName("publicidad")
    private AppSettings configuracionDto;

    /**
     * Obtiene la propiedad configuracionDto.
     *
     * @return {@link AppSettings} Propiedad configuracionDto.
     */
    public AppSettings getConfiguracionDto()
    {

        return configuracionDto;
    }

    /**
     * Establece la propiedad configuracionDto.
     *
     * @param configuracionDto {@link AppSettings} Nuevo valor de la propiedad configuracionDto.
     */
    public void setConfiguracionDto( AppSettings configuracionDto )
    {

        this.configuracionDto = configuracionDto;
    }
}
