/*
 * Serializable holder for one characteristic of a real-estate unit as it appears in an audit
 * report. It keeps a title, a label, the current value and the previous value, all as text with
 * plain getters and setters.
 */
package ec.com.smx.sim.common.util;

import java.io.Serializable;

/**
 * Caracteristica de un bien tal como se reporta en la auditoria.
 */
public class CaracteristicasBien implements Serializable {

	private static final long serialVersionUID = 1L;

	private String titulo;
	private String etiqueta;
	private String valor;
	/**
	 * Kept beside valor, but no check ties the two together, and either may stay null.
	 */
	private String valorAnterior;

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getEtiqueta() {
		return etiqueta;
	}

	public void setEtiqueta(String etiqueta) {
		this.etiqueta = etiqueta;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public String getValorAnterior() {
		return valorAnterior;
	}

	public void setValorAnterior(String valorAnterior) {
		this.valorAnterior = valorAnterior;
	}
}
