package ec.com.smx.sim.common.util;

/**
 * Constantes del sistema inmobiliario: estados, codigos de catalogo y tipos.
 */
public final class InmobiliariaConstantes {

	private InmobiliariaConstantes() {
	}

	// Estados de registro
	public static final String ESTADO_ACT = "ACT";
	public static final String ESTADO_INA = "INA";
	public static final String ESTADO_CAN = "CAN";
	public static final String ESTADO_ANU = "ANU";
	public static final String ESTADO_PEN = "PEN";

	// Estados de los pagos y configuraciones
	public static final String ESTADO_FACT = "FACT";
	public static final String ESTADO_PEN_FACT = "PFAC";
	public static final String ESTADO_PEN_CALC = "PCAL";
	public static final String ESTADO_CALC = "CALC";

	// Estados del contrato
	public static final Long CONTRATO_ACTIVO = 1L;
	public static final Long CONTRATO_CANCELADO = 2L;
	public static final Long CONTRATO_ANULADO = 3L;
	public static final Long CONTRATO_CADUCADO = 4L;

	// Tipos de cliente (catalogo, tipo 1)
	public static final Long TIPO_CLIENTE_INTERESADO = 101L;
	public static final Long TIPO_CLIENTE_CONSECIONADO = 102L;

	// Configuracion de la factura del cliente (catalogo, tipo 2)
	public static final Long CONFIGURACION_FACTURA_CONCEPTO = 201L;
	public static final Long CONFIGURACION_FACTURA_PERSONALIZADA = 202L;

	// Tipos de catalogo de los bienes
	public static final Long OPERACION_BIEN = 4L;
	public static final Long PROPIEDAD_BIEN = 5L;

	// Tipos de valor de una configuracion
	public static final Long TIPO_VALOR_VALOR_FIJO = 1L;
	public static final Long TIPO_VALOR_PORCENTAJE_FIJO = 2L;
	public static final Long TIPO_VALOR_PORCENTAJE_INFLACION = 3L;
	public static final Long TIPO_VALOR_MEDIDOR = 4L;

	// Tipos de movimiento de una configuracion
	public static final Long TIPO_MOV_PAGO = 1L;
	public static final Long TIPO_MOV_AJUSTE = 2L;

	// Conceptos de concesion con medidor
	public static final Long TIPO_CONCEPTO_AGUA = 1L;
	public static final Long TIPO_CONCEPTO_ELECTRICIDAD = 2L;
	public static final Long TIPO_CONCEPTO_GAS = 3L;

	// Caracteristica del bien que guarda el tipo de contrato
	public static final Long CONTRATO = 1L;

	// Tipo de dato de la informacion del bien
	public static final Long CONFIGURACION_CABECERA = 1L;
	public static final Long CONFIGURACION_DETALLE = 2L;

	// Tipo de observacion de un pago no cobrado
	public static final Long TIPO_OBSERVACION_ANULACION = 1L;

	// Tipos de log de auditoria
	public static final Long TIPO_LOG_BIEN_MODIFICACION = 1L;
	public static final Long TIPO_LOG_PROYECTO_MODIFICACION = 2L;

	// Sistema de origen de los documentos de facturacion
	public static final String CODIGO_SISTEMA = "SIM";
}
