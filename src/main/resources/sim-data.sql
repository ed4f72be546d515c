INSERT INTO SIMCATALOGOVALOR (codigoValorCatalogo, codigoTipoCatalogo, nombre, descripcion, valor, estado) VALUES (101, 1, 'INTERESADO', 'Cliente interesado', 'INT', 'ACT');
INSERT INTO SIMCATALOGOVALOR (codigoValorCatalogo, codigoTipoCatalogo, nombre, descripcion, valor, estado) VALUES (102, 1, 'CONCESIONADO', 'Cliente concesionado', 'CON', 'ACT');
INSERT INTO SIMCATALOGOVALOR (codigoValorCatalogo, codigoTipoCatalogo, nombre, descripcion, valor, estado) VALUES (201, 2, 'POR CONCEPTO', 'Una factura con todos los conceptos del cliente', 'CON', 'ACT');
INSERT INTO SIMCATALOGOVALOR (codigoValorCatalogo, codigoTipoCatalogo, nombre, descripcion, valor, estado) VALUES (202, 2, 'PERSONALIZADA', 'Una factura por cada grupo de factura del cliente', 'PER', 'ACT');
INSERT INTO SIMCATALOGOVALOR (codigoValorCatalogo, codigoTipoCatalogo, nombre, descripcion, valor, estado) VALUES (301, 3, 'DIAS ALERTA CADUCIDAD', '30', '30', 'ACT');
INSERT INTO CORPCATALOGOVALOR (codigoCatalogoValor) VALUES ('C');
