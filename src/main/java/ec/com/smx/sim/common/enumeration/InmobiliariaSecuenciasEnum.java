package ec.com.smx.sim.common.enumeration;

import ec.com.smx.sim.common.resources.SIMMessages;

public enum InmobiliariaSecuenciasEnum {
	
	//Secuencial de proyectos
	PROYECTOS("SSPCOSECAUT"),
	
	//Secuencial de bienes
	BIENES("SSPCOSECAUTD");
	
	private InmobiliariaSecuenciasEnum(String nombreSecuencia) {
		this.nombreSecuencia = nombreSecuencia;
	}
	
	/**
	 * Nombre de la secuencia
	 */
	public String nombreSecuencia;
	
	/**
	 * Nombre del esquema de base de datos
	 */
	public String nombreEsquema = SIMMessages.getString("ec.com.smx.sim.commons.esquema.nombre");
	
	/**
	 * Nombre de la secuencia calificado con el esquema
	 * @return
	 */
	public String getNombreSecuenciaCalificado(){
		// Joins schema and sequence with a dot; PROYECTOS gives the configured schema name
		// followed by ".SSPCOSECAUT".
		return this.nombreEsquema + "." + this.nombreSecuencia;
	}
}
