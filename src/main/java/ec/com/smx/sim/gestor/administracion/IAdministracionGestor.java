/*
 * Class that only holds a private DataService field, with no methods.
 */
package ec.com.smx.sim.gestor.administracion;

import ec.com.kruger.utilitario.dao.commons.service.DataService;

public class IAdministracionGestor {

    private DataService simService;
}
