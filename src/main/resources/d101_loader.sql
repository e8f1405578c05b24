-- The D101_loader schema that DbAccessImpl writes declarations to: one row per declaration, its
-- values in the order of the call, and the count of errors that ended it.
create schema if not exists D101_loader;

create table if not exists D101_loader.declaratie101 (
    id bigserial primary key,
    valori varchar[] not null,
    cod_end integer
);

create or replace function D101_loader.insert_declaratie101(out mesaj varchar, out tip integer,
        variadic valori varchar[]) as $$
    insert into D101_loader.declaratie101 (valori) values ($1)
    returning 'declaratia ' || id || ' inregistrata', 0
$$ language sql;

-- Ends the declaration that this connection inserted last, unless it is ended already; type 2
-- when it had errors.
create or replace function D101_loader.end_declaratie(out mesaj varchar, out tip integer, err integer) as $$
    update D101_loader.declaratie101 set cod_end = $1
    where id = currval('D101_loader.declaratie101_id_seq') and cod_end is null
    returning 'declaratia ' || id || ' incheiata cu ' || $1 || ' erori', case when $1 = 0 then 0 else 2 end
$$ language sql;
